/*
 * Binds a mixed list where entries of type UnifiedNativeAd become native ad cells and every other
 * entry is a picture loaded with Glide. The view type is chosen per entry by its class, so ads can
 * sit at any position. Pictures are read as drawable ids or as file path strings depending on
 * isDrawables, which applies to the whole list. Ad cells are bare FrameLayouts that
 * NativeAdsUtils.showUnifiedNativeAd fills on each bind.
 */
package com.cyletia.menphotoeditor.unified;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyletia.menphotoeditor.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

/** A grid of pictures (drawable ids or file paths) with loaded native ads among them. */
public class UnifiedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_AD_VIEW_TYPE = 1;
    private final Context context;
    private final List<Object> mRecyclerViewItems;
    /**
     * True means every non-ad entry is an Integer drawable id, false that every one is a String
     * path; a mismatch fails the cast in onBindViewHolder.
     */
    private final boolean isDrawables;

    public UnifiedRecyclerViewAdapter(Context context, List<Object> recyclerViewItems, boolean isDrawables) {
        this.context = context;
        this.mRecyclerViewItems = recyclerViewItems;
        this.isDrawables = isDrawables;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView themeImage;

        ItemViewHolder(View v) {
            super(v);
            themeImage = v.findViewById(R.id.theme_img);
        }
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type is decided from the entry itself, so inserting or moving ads needs no separate
        // index bookkeeping.
        return mRecyclerViewItems.get(position) instanceof UnifiedNativeAd ? NATIVE_AD_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NATIVE_AD_VIEW_TYPE) {
            // An ad cell needs no fixed views; its FrameLayout is cleared and refilled on each
            // bind.
            return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
            };
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.square_frame_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = mRecyclerViewItems.get(position);
        if (getItemViewType(position) == NATIVE_AD_VIEW_TYPE) {
            // A throwaway TextView stands in for adload, because showUnifiedNativeAd hides that
            // view and a grid cell has no loading label.
            NativeAdsUtils.getInstance().showUnifiedNativeAd(context, (FrameLayout) holder.itemView, new TextView(context), (UnifiedNativeAd) item);
        } else if (isDrawables) {
            // Glide shows loading1 until the picture has loaded into the cell's ImageView.
            Glide.with(context).load((Integer) item).placeholder(R.drawable.loading1).into(((ItemViewHolder) holder).themeImage);
        } else {
            Glide.with(context).load((String) item).placeholder(R.drawable.loading1).into(((ItemViewHolder) holder).themeImage);
        }
    }
}
