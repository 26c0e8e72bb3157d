/*
 * Shows one sticker set in a three-column grid and returns the tapped sticker to the hosting
 * activity. The set comes from the "array" argument through Resources.getRes; a tap sets RESULT_OK
 * with the sticker's drawable id as the "sticker" extra and finishes the activity.
 */
package com.cyletia.menphotoeditor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.menphotoeditor.OfflineAdapter;
import com.cyletia.menphotoeditor.R;
import com.cyletia.menphotoeditor.Resources;
import com.cyletia.menphotoeditor.unified.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/** A grid of one kind of sticker; a tap hands its drawable id back as the "sticker" extra. */
public class SelectStickerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dress_select, container, false);
        // getArguments must hold an int "array"; the fragment has no fallback when it is missing.
        final int[] stickers = Resources.getRes(getArguments().getInt("array"));
        // The ids are boxed one by one into a List<Object> because OfflineAdapter takes that list
        // type; the order is kept.
        List<Object> items = new ArrayList<>();
        for (int res : stickers) {
            items.add(res);
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new OfflineAdapter(getActivity(), false, items));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes stickers directly, which holds because items has exactly the
                // same entries in the same order with nothing inserted.
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("sticker", stickers[position]));
                getActivity().finish();
            }
        }));
        return view;
    }
}
