/*
 * Shows a list of bitmaps in a RecyclerView, one item inflated from the sticker layout per bitmap.
 * Taps are reported through an optional listener along with the tapped adapter position. The
 * constructor stores the caller's list reference itself, so later changes to that list appear only
 * after the caller notifies the adapter.
 */
package com.cyletia.menphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BgViewRecyclerAdapter extends RecyclerView.Adapter<BgViewRecyclerAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnEffectsImageClicked mClickListener;
    private List<Bitmap> mData = Collections.emptyList();

    public BgViewRecyclerAdapter(Context context, ArrayList<Bitmap> mData) {
        this.mData = mData;
        init(context);
    }

    private void init(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.img.setImageBitmap(this.mData.get(position));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout params are not resolved
        // against the RecyclerView.
        View view = this.inflater.inflate(R.layout.sticker, null);
        return new MyViewHolder(view);
    }

    public void setClickListener(OnEffectsImageClicked itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img;

        MyViewHolder(View itemView) {
            super(itemView);
            this.img = itemView.findViewById(R.id.img_view_item);
            // The holder itself is the click handler, so every recycled item view reports through
            // the adapter's current listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored. getAdapterPosition returns the item's
            // current index, or -1 while a layout update is pending.
            if (mClickListener != null) {
                mClickListener.OnEffectsImageClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnEffectsImageClicked {
        void OnEffectsImageClick(View view, int position);
    }
}
