/*
 * Adapts a two-column grid in one of two modes fixed at construction: with ispaths true every
 * entry of imagePaths is a file shown as an image, otherwise mRecyclerViewItems is shown, where
 * OfflineNativeAd entries get an ad layout and every other entry is a drawable resource ID loaded
 * as an image. getItemViewType sorts each position into one of two view types, and
 * onCreateViewHolder and onBindViewHolder both branch on that type to pick the layout, holder and
 * binding.
 */
package com.cyletia.menphotoeditor.appgallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyletia.menphotoeditor.R;
import com.cyletia.menphotoeditor.unified.OfflineNativeAd;

import java.util.ArrayList;
import java.util.List;

public class OfflineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private ArrayList<String> imagePaths;
    private Context context;
    private boolean ispaths;
    private List<Object> mRecyclerViewItems;
    public static final int OFFLINE_AD_VIEW_TYPE = 1;
    public static final int ITEM_VIEW_TYPE = 0;

    /**
     * Leaves mRecyclerViewItems null, so ispaths must be true with this constructor.
     */
    public OfflineAdapter(Context context, ArrayList<String> imagePaths, boolean ispaths) {
        this.imagePaths = imagePaths;
        this.context = context;
        this.ispaths = ispaths;
    }

    /**
     * Leaves imagePaths null, so ispaths must be false with this constructor.
     */
    public OfflineAdapter(Context context, boolean ispaths, List<Object> mRecyclerViewItems) {
        this.context = context;
        this.ispaths = ispaths;
        this.mRecyclerViewItems = mRecyclerViewItems;
    }

    @Override
    public int getItemCount() {
        if (ispaths) {
            return imagePaths.size();
        }
         return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In paths mode every position is an image, so ad layouts never appear.
        if (!ispaths && mRecyclerViewItems.get(position) instanceof OfflineNativeAd) {
            return OFFLINE_AD_VIEW_TYPE;
        }
        return ITEM_VIEW_TYPE;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        if (viewType != OFFLINE_AD_VIEW_TYPE) {
            ItemViewHolder itemHolder = ( ItemViewHolder ) holder;
            // In mixed mode each non-ad entry is cast to Integer, so any other type in the list
            // throws ClassCastException; Glide first shows a half-size thumbnail, and the
            // placeholder differs by mode.
            RequestBuilder<Drawable> requestBuilder = ispaths? Glide.with(context).load(imagePaths.get(position)).placeholder(R.drawable.suits_1).thumbnail(0.5f) : Glide.with(context).load((Integer) mRecyclerViewItems.get(position)).thumbnail(0.5f).placeholder(R.drawable.loading1);
            requestBuilder.into(itemHolder.themeImage);
        }
        else {

            // Both casts hold because type 1 is returned only for OfflineNativeAd entries and
            // onCreateViewHolder built an OfflineNativeAdHolder for that type.
            OfflineNativeAd nativeAd = ( OfflineNativeAd ) mRecyclerViewItems.get(position);
            OfflineNativeAdHolder nativeAdHolder = ( OfflineNativeAdHolder ) holder;
            nativeAdHolder.iconImage.setImageResource(nativeAd.getAppIcon());
            nativeAdHolder.bannerImage.setImageResource(nativeAd.getAppBanner());
            nativeAdHolder.titleText.setText(nativeAd.getAppName());
            nativeAdHolder.descriptionText.setText(nativeAd.getAppDescription());

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder looks up its views once, so binding only sets content.
        if (viewType != OFFLINE_AD_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.square_frame_item, parent, false);
            return new ItemViewHolder(v);
        }
        else  {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.offline_nativead_item,parent,false);

            return new OfflineNativeAdHolder(v);
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView themeImage;

        ItemViewHolder(View itemView) {
            super(itemView);
            themeImage = itemView.findViewById(R.id.theme_img);
        }
    }

    public class OfflineNativeAdHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        ImageView bannerImage;
        TextView titleText, descriptionText;

        OfflineNativeAdHolder(View view) {
            super(view);
            iconImage = view.findViewById(R.id.icon);
            bannerImage = view.findViewById(R.id.banner);
            titleText = view.findViewById(R.id.title);
            descriptionText = view.findViewById(R.id.description);
        }

    }


}
