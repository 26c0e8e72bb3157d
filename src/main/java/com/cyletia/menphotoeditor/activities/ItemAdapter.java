/*
 * Shows a list of drawable resource ids as images in a RecyclerView and reports the tapped id to
 * an ItemListener. Each ViewHolder keeps the id from its latest bind, so a tap reports the image
 * currently shown, even for a recycled holder.
 */
package com.cyletia.menphotoeditor.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.menphotoeditor.R;

import java.util.ArrayList;
import java.util.List;

 class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself rather than a copy.
     */
    private List<Integer> mItems;
    private ItemListener mListener;

    interface ItemListener {
        void onItemClick(Integer item);
    }

     ItemAdapter(ArrayList<Integer> items, ItemListener listener) {
        mItems = items;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.bottom_sheet_item, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Integer imageResId;
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.bgimimage);
        }

        void bind(Integer item) {
            imageResId = item;
            imageView.setImageResource(item);
        }

        @Override
        public void onClick(View view) {
            // With no listener, taps do nothing.
            if (mListener != null) mListener.onItemClick(imageResId);
        }
    }
}
