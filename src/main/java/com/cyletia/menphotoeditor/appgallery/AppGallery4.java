/*
 * Runs a gallery screen: a banner ad sized to the screen width, a toolbar title in a font loaded
 * from assets, and tabs bound to a ViewPager whose pages come from CreationAdapter. Each creation
 * also preloads one native ad into the static NativeAdsUtils.shareNativeAd. When a started
 * activity returns RESULT_OK, this screen closes itself.
 */
package com.cyletia.menphotoeditor.appgallery;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.cyletia.menphotoeditor.R;
import com.cyletia.menphotoeditor.unified.NativeAdsUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class AppGallery4 extends AppCompatActivity {

    /**
     * Pixel width divided by density gives the width in dp; for example, 720 px at density 2.0
     * yields 360 dp.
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

    /**
     * Both action bar overrides forward directly to the AppCompat delegate.
     */
    @Override
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }



    /**
     * Result code 101 with a true "deleted" extra only prints a message; a RESULT_OK result
     * finishes this activity, whatever the first check found.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101 && data != null && data.getBooleanExtra("deleted", false)) {
            System.out.println("Caled...................111111111111.");
        }
        if (resultCode == RESULT_OK) {
            finish();
        }
    }


    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.appgallery4);

        FrameLayout adContainer = findViewById(R.id.frameLayout);
        AdView madview = new AdView(this);
        madview.setAdUnitId(getString(R.string.banner_id));
        adContainer.addView(madview);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        madview.setAdSize(getAdSize());
        madview.loadAd(adRequest);
        // The banner container is hidden when NativeAdsUtils.isOnline reports no connection, after
        // the load request has already been made.
        if (!NativeAdsUtils.isOnline(getApplicationContext()))
            adContainer.setVisibility(View.GONE);



        // The file name has to match a font file in the app's assets folder.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "JosefinSans-Regular.ttf");

        TextView toolbarText = findViewById(R.id.toolbarText1);

        toolbarText.setTypeface(typeface);

        TabLayout tabLayout = findViewById(R.id.tablayout);

        final ViewPager viewPager = findViewById(R.id.pager);

        // The indicator height is given in pixels.
        tabLayout.setSelectedTabIndicatorHeight(5);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.black));

        viewPager.setAdapter(new CreationAdapter(getSupportFragmentManager()));

        // Creates the tabs from the adapter's pages and their titles.
        tabLayout.setupWithViewPager(viewPager);

        // Stored in a static field, which makes the loaded ad reachable outside this activity.
        NativeAdsUtils.shareNativeAd = NativeAdsUtils.getInstance().loadSingleNativeAd(getApplicationContext());
    }

}
