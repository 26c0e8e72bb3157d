/*
 * Fills a RecyclerView grid the same way as OfflineAdapter, except that in mixed mode the entries
 * that are not ads are image locations held as Strings and handed to Glide. When ispaths is true,
 * images come from the string paths in imagePaths and no ads appear. When ispaths is false,
 * OfflineNativeAd entries in mRecyclerViewItems become promo cards that open the ad's URL when
 * tapped. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the two view-type
 * constants, because the bind step casts the holder it receives to the type it expects.
 */
package com.cyletia.menphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyletia.menphotoeditor.unified.OfflineNativeAd;

import java.util.ArrayList;
import java.util.List;

public class OfflineAdapterCreations extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> imagePaths;
    private Context context;
    private boolean ispaths;

    /**
     * Mixed list of String image locations and OfflineNativeAd objects, read only when ispaths is
     * false.
     */
    private List<Object> mRecyclerViewItems;

    private static final int ITEM_VIEW_TYPE = 0;
    private static final int OFFLINE_AD_VIEW_TYPE = 1;

    /**
     * Mixed mode: only the list is stored, and imagePaths stays unset.
     */
    public OfflineAdapterCreations(Context context, boolean ispaths, List<Object> itemsList) {
        this.context = context;
        this.ispaths = ispaths;
        this.mRecyclerViewItems = itemsList;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView themeImage;

        ItemViewHolder(View v) {
            super(v);
            themeImage = v.findViewById(R.id.theme_img);
        }
    }

    public class OfflineNativeAdHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        ImageView bannerView;
        TextView titleView;
        TextView descriptionView;
        LinearLayout mainLayout;

        OfflineNativeAdHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.icon);
            bannerView = view.findViewById(R.id.banner);
            titleView = view.findViewById(R.id.title);
            descriptionView = view.findViewById(R.id.description);
            mainLayout = view.findViewById(R.id.mainLinear);


        }
    }


    /**
     * Path mode: only imagePaths is stored, and it is read when ispaths is true.
     */
    public OfflineAdapterCreations(Context c, ArrayList<String> arrayList, boolean ispaths) {
        this.imagePaths = arrayList;
        this.context = c;
        this.ispaths = ispaths;
    }

    @Override
    public int getItemCount() {
        // The count follows whichever source the mode selects.
        if (ispaths)
            return this.imagePaths.size();
        else
            return this.mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ad cards appear only in mixed mode; any other entry, and every position in path mode, is
        // an image item.
        if (!ispaths && mRecyclerViewItems.get(position) instanceof OfflineNativeAd)
            return OFFLINE_AD_VIEW_TYPE;
        else
            return ITEM_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);

        if (viewType != OFFLINE_AD_VIEW_TYPE) {
            ItemViewHolder holder1 = (ItemViewHolder) holder;
            RequestBuilder<Drawable> thumbnail;
            if (ispaths){
                // suits_1 shows until the file loads, then a half-resolution thumbnail shows
                // before the full image.
                thumbnail = Glide.with(this.context).load(this.imagePaths.get(position)).placeholder(R.drawable.suits_1).thumbnail(0.5f);

            }
            else {
                // Non-ad entries must be Strings; an Integer resource id here, as OfflineAdapter
                // uses, would throw ClassCastException.
                String uri = (String) mRecyclerViewItems.get(position);
                // Glide loads the string as a path or URI, showing loading1 until it arrives.
                thumbnail = Glide.with(this.context).load(uri).thumbnail(0.5f).placeholder(R.drawable.loading1);
            }

             thumbnail.into(holder1.themeImage);

        } else {
            final OfflineNativeAd nativeAd = (OfflineNativeAd)mRecyclerViewItems.get(position);
            OfflineNativeAdHolder holder1 = (OfflineNativeAdHolder) holder;
            // Icon and banner are drawable resource ids taken from the ad object.
            holder1.iconView.setImageResource(nativeAd.getAppIcon());
            holder1.bannerView.setImageResource(nativeAd.getAppBanner());
            holder1.titleView.setText(nativeAd.getAppName());
            holder1.descriptionView.setText(nativeAd.getAppDescription());


            // A tap opens the ad's URL with ACTION_VIEW; a URL that cannot be parsed or that no
            // app handles is printed and ignored.
            holder1.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse(nativeAd.getAppUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder1;
        // Every type other than the ad type gets the square image layout, matching the image
        // branch in onBindViewHolder.
        if (viewType != OFFLINE_AD_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.square_frame_item, parent, false);
             viewHolder1 = new OfflineAdapterCreations.ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_nativead_item, parent, false);
            viewHolder1 = new OfflineAdapterCreations.OfflineNativeAdHolder(view);
        }
        return viewHolder1;
    }

}
