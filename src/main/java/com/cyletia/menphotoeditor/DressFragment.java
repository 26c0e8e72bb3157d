/*
 * Shows a three-column grid of dress images chosen by the fragment's "array" argument, mixes in
 * native ad items at every seventh slot, and opens HandCropActivity with the tapped dress. The ad
 * source depends on connectivity and on what NativeAdsUtils has loaded: several native ads, a
 * single launch ad, or SplashScreen's offline ads. onCreate fills my_array before onCreateView
 * builds mRecyclerViewItems, which the chosen adapter then displays.
 */
package com.cyletia.menphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.menphotoeditor.activities.HandCropActivity;
import com.cyletia.menphotoeditor.activities.SplashScreen;
import com.cyletia.menphotoeditor.unified.NativeAdsUtils;
import com.cyletia.menphotoeditor.unified.RecyclerItemClickListener;
import com.cyletia.menphotoeditor.unified.UnifiedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DressFragment extends Fragment {

    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Count of the preloaded native ads, set in onCreateView and used as the bound for the random
     * ad index.
     */
    private int NUMBER_OF_ADS = 0;
    /**
     * List slots 6, 13, 20 and so on are reserved for ads, and the tap handler relies on this
     * spacing.
     */
    private int ITEMS_PER_AD = 7;
    private UnifiedRecyclerViewAdapter recyclerViewAdapter;

    private int[] my_array;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            my_array = Resources.getRes_dress(bundle.getInt("array",-1));
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dress_select,container,false);
        // Clearing first stops a recreated view from appending the dresses a second time to the
        // same fragment's list.
        mRecyclerViewItems.clear();
        recyclerView = view.findViewById(R.id.recyclerView);

        final ConnectivityManager connmgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the offline ads are shown. With a network, the several loaded
        // native ads are preferred, then the single launch ad, and the offline ads are used when
        // neither is loaded.
        if (connmgr.getActiveNetworkInfo() != null) {
            NUMBER_OF_ADS = NativeAdsUtils.multipleNativeAds.size();
            if (NUMBER_OF_ADS > 0) {
                insertUnifiedAds(false);
                onlineRecyclerView();
            } else if (!NativeAdsUtils.launchNativeAd.isUnifiedNativeAppAdLoaded()) {
                insertOfflineAds();
                offLineData();
            } else {
                insertUnifiedAds(true);
                onlineRecyclerView();
            }
        } else {
            insertOfflineAds();
            offLineData();
        }

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Ad slots are skipped. For a dress slot, the number of ads before it is
                        // subtracted, so position 9 maps to my_array[9 - 10/7] = my_array[8].
                        if(position!=6)
                        {
                            if((position+1)%ITEMS_PER_AD!=0) {
                                Intent i = new Intent(getActivity(), HandCropActivity.class);
                                i.putExtra("dress", my_array[position - ((position + 1) / ITEMS_PER_AD)]);
                                startActivity(i);
                            }
                        }
                    }
                }));
        return view;
    }

    private void offLineData() {
        final OfflineAdapter offlineAdapter = new OfflineAdapter(getActivity(), false, mRecyclerViewItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 takes one of the three columns, and type 1 spans the whole row.
                switch (offlineAdapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return 3;
                    default:
                        return -1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(offlineAdapter);
    }

    //insert the offline ads
    private void insertOfflineAds() {
        // Adds all dresses first, then inserts ads. Each insertion shifts the later dresses by
        // one, which keeps the seven-slot spacing.
        for (int res : my_array) {
            mRecyclerViewItems.add(res);
        }
        // y caps the ad slots at length + length/6 - 2. For example, 20 dresses give y = 1, so ads
        // go to 6, 13 and 20 but not to 27.
        int y=((my_array.length/6)-2);
        int size = SplashScreen.offlineNativeAds.size();
        Random random = new Random();
        // Using <= lets an ad be appended when the index equals the current list size.
        for (int i = ((ITEMS_PER_AD)-1); i <= mRecyclerViewItems.size(); i += ITEMS_PER_AD) {
            if(i<=my_array.length+y) {
                // An array of exactly six dresses gets no ads at all.
                if(my_array.length!=6) {
                    final int index = random.nextInt(size);
                    mRecyclerViewItems.add(i, SplashScreen.offlineNativeAds.get(index));
                }
            }
        }
    }

    private void insertUnifiedAds(boolean noAds) {
        for (int res : my_array) {
            mRecyclerViewItems.add(res);
        }
        int x=(my_array.length/6)-2;
        Random random = new Random();
        for (int i = ((ITEMS_PER_AD)-1); i <= mRecyclerViewItems.size(); i += ITEMS_PER_AD) {
            if(i<=my_array.length+x) {
                if(my_array.length!=6) {
                    // noAds is true only when no native ads are preloaded, so the single launch ad
                    // repeats in every ad slot. Otherwise each slot takes a randomly picked loaded
                    // ad.
                    mRecyclerViewItems.add(i, noAds ? NativeAdsUtils.launchNativeAd.getUnifiedNativeAppAd() : NativeAdsUtils.multipleNativeAds.get(random.nextInt(NUMBER_OF_ADS)));
                }
            }
        }
    }

    //loading online data
    private void onlineRecyclerView() {

        recyclerViewAdapter = new UnifiedRecyclerViewAdapter(getActivity(), mRecyclerViewItems, true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (recyclerViewAdapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return 3;
                    default:
                        return -1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(recyclerViewAdapter);
    }
}
