/*
 * Shows a tabbed sticker picker: a pager of SelectStickerFragment pages with icon tabs, plus an
 * adaptive banner ad. onCreate sets up the ad, the pager transformer and the tab layout, then
 * leaves pager setup to a one-shot global layout listener, so that the container's measured size
 * can be passed to each fragment. That listener fills layout_width and layout_height, builds the
 * adapter from tab_titles, and only then sets tab icons, because tabs exist only once the adapter
 * is attached.
 */
package com.cyletia.menphotoeditor.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyletia.menphotoeditor.R;
import com.cyletia.menphotoeditor.Resources;
import com.cyletia.menphotoeditor.Transformers.StackTransformer;
import com.cyletia.menphotoeditor.fragments.SelectStickerFragment;
import com.cyletia.menphotoeditor.unified.NativeAdsUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyStickersActivity extends AppCompatActivity {

    private TabLayout stckr_logo_tabs;
    private ViewPager sticker_view_pager;
    private RelativeLayout view_pager_rel_layout;

    /**
     * Measured size of view_pager_rel_layout in pixels; both stay 0 until the first layout pass,
     * which is why fragments are created only after it.
     */
    private int layout_width, layout_height;

    /**
     * A tab's index is also its sticker category index: position i here is passed to the fragment
     * as "array" and matched to icon i in set_up_tab_icons.
     */
    private String[] tab_titles = {"Hairs", "Mustache", "Bread", "Cap", "Spectacles", "Ear-Rings", "Chains", "Scarf", "Tie", "Tattoos"};

    /**
     * Converts the screen width from pixels to dp, which the adaptive banner call expects; for
     * example, 1080 px at density 2.75 gives 392 dp after the int cast truncates 392.7.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;

        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void set_Up_View_Pager(ViewPager view_pager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // A category whose Resources.getRes(ind) is null gets no page, so the pager can hold fewer
        // than ten pages; each page that is kept still carries its own index and title.
        for (int ind = 0; ind < tab_titles.length; ind++) {

            if (Resources.getRes(ind) != null) {

                SelectStickerFragment fragment = new SelectStickerFragment();

                Bundle args = new Bundle();
                // The fragment reads its category index and the container's measured size from
                // these keys; width and height are already set because this runs from the layout
                // listener.
                args.putInt("array", ind);
                args.putInt("width", layout_width);
                args.putInt("height", layout_height);
                fragment.setArguments(args);
                adapter.addFragment(fragment, tab_titles[ind]);



            }

        }

        // Attaching the adapter makes the TabLayout, linked earlier through setupWithViewPager,
        // create one tab per page with its page title.
        view_pager.setAdapter(adapter);
    }

    private void set_up_tab_icons() {

        // Icons follow the same order as tab_titles, one per category.
        int[] tabIcons = {R.drawable.ic_hair, R.drawable.ic_mustache, R.drawable.ic_beard, R.drawable.ic_cap, R.drawable.ic_specs, R.drawable.ic_earring, R.drawable.ic_chain, R.drawable.ic_scard, R.drawable.ic_tie, R.drawable.ic_tattoo};

        if (stckr_logo_tabs != null) {

            for (int ind = 0; ind < tabIcons.length; ind++) {

                stckr_logo_tabs.getTabAt(ind).setIcon(tabIcons[ind]);

            }

        }

        stckr_logo_tabs.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }

                }
        );


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_stickers);

        // The banner is built in code and sized by getAdSize before loading; its container is
        // hidden when NativeAdsUtils.isOnline reports no connection, although the load request is
        // still made.
        FrameLayout adContainer = findViewById(R.id.frameLayout);
        AdView madview = new AdView(this);
        madview.setAdUnitId(getString(R.string.banner_id));
        adContainer.addView(madview);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        madview.setAdSize(getAdSize());
        madview.loadAd(adRequest);
        if (!NativeAdsUtils.isOnline(getApplicationContext()))
            adContainer.setVisibility(View.GONE);

        view_pager_rel_layout = findViewById(R.id.view_pager_rel_layout);

        sticker_view_pager = findViewById(R.id.view_pager);

        // Passing true draws pages in reverse order, which lets StackTransformer layer them.
        sticker_view_pager.setPageTransformer(true, new StackTransformer());

        stckr_logo_tabs = findViewById(R.id.txt_logo_tabs);

        stckr_logo_tabs.setupWithViewPager(sticker_view_pager);

        // The same color is used for the normal and selected states, so tab text does not change
        // color when a tab is selected.
        stckr_logo_tabs.setTabTextColors(ContextCompat.getColor(getBaseContext(), R.color.white), ContextCompat.getColor(getBaseContext(), R.color.white));

        // Runs after view_pager_rel_layout has been laid out, so its size is known; the listener
        // removes itself first so that the pager is built only once, even though global layout
        // events keep firing.
        view_pager_rel_layout.getViewTreeObserver()
                .addOnGlobalLayoutListener(

                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {

                                layout_width = view_pager_rel_layout.getWidth();

                                layout_height = view_pager_rel_layout.getHeight();

                                view_pager_rel_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                set_Up_View_Pager(sticker_view_pager);

                                set_up_tab_icons();

                            }

                        }

                );

    }

    /**
     * Keeps two parallel lists, so index i in both describes the same page; every addFragment call
     * happens before setAdapter, because the page count is read from these lists.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragmentList = new ArrayList<>();
        private List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {

            super(manager);

        }

        void addFragment(Fragment fragment, String title) {

            mFragmentList.add(fragment);

            mFragmentTitleList.add(title);

        }

        @Override
        public int getCount() {

            return mFragmentList.size();

        }

        @Override
        public Fragment getItem(int position) {

            // Returns the instances built in set_Up_View_Pager rather than creating new ones.
            return mFragmentList.get(position);

        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mFragmentTitleList.get(position);

        }

    }


}
