/*
 * Loads native ads through the Google Mobile Ads AdLoader and puts them, or one of the app's own
 * offline ads, into a FrameLayout. loadSingleNativeAd returns a holder at once and fills it when
 * the ad arrives, also adding the ad to the shared multipleNativeAds list. refreshAd shows a
 * loaded ad through showUnifiedNativeAd, and on a failed load calls loadOfflineNative, which picks
 * at random from SplashScreen.offlineNativeAds. Both display paths replace the frame's content and
 * hide the adload text. The instance is created lazily by getInstance, and the ad holders and list
 * are static, shared by every screen.
 */
package com.cyletia.menphotoeditor.unified;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyletia.menphotoeditor.R;
import com.cyletia.menphotoeditor.activities.SplashScreen;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Random;

/** Loads native ads for the screens, and shows one of the app's own offline ads where none loads. */
public class NativeAdsUtils {

    /** A native ad asked for once and kept until a screen shows it. */
    public static class NativeAppAd {
        /**
         * Set only by the load listener in loadSingleNativeAd, so it stays null until the ad
         * arrives and forever if the load fails.
         */
        private UnifiedNativeAd unifiedNativeAppAd;

        public boolean isUnifiedNativeAppAdLoaded() {
            return unifiedNativeAppAd != null;
        }

        public UnifiedNativeAd getUnifiedNativeAppAd() {
            return unifiedNativeAppAd;
        }
    }

    private static NativeAdsUtils instance;
    public static NativeAppAd launchNativeAd = new NativeAppAd();
    public static NativeAppAd shareNativeAd;
    /**
     * Gains every ad that loadSingleNativeAd receives; nothing here removes entries.
     */
    public static ArrayList<UnifiedNativeAd> multipleNativeAds = new ArrayList<>();

    /**
     * Lazy creation on first call; the instance holds no fields of its own.
     */
    public static NativeAdsUtils getInstance() {
        if (instance == null) {
            instance = new NativeAdsUtils();
        }
        return instance;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The returned holder is empty when this returns; callers check isUnifiedNativeAppAdLoaded
     * later to see whether the ad has come.
     */
    public NativeAppAd loadSingleNativeAd(Context context) {
        final NativeAppAd nativeAppAd = new NativeAppAd();
        new AdLoader.Builder(context, context.getString(R.string.native_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        nativeAppAd.unifiedNativeAppAd = unifiedNativeAd;
                        multipleNativeAds.add(unifiedNativeAd);
                    }
                })
                .build().loadAd(new AdRequest.Builder().build());
        return nativeAppAd;
    }

    /**
     * On success the ad goes straight into frameLayout; on failure the offline fallback fills it
     * instead, so adload is hidden either way once the load ends.
     */
    public void refreshAd(final Context context, final FrameLayout frameLayout, final TextView adload) {
        new AdLoader.Builder(context, context.getString(R.string.native_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        showUnifiedNativeAd(context, frameLayout, adload, unifiedNativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        loadOfflineNative(context, frameLayout, adload);
                    }
                })
                .build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * The ad view carries only a headline; the headline view is registered before setNativeAd so
     * the ad is bound to it.
     */
    public void showUnifiedNativeAd(Context context, FrameLayout frameLayout, TextView adload, UnifiedNativeAd unifiedNativeAd) {
        UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
        TextView headlineView = new TextView(context);
        headlineView.setText(unifiedNativeAd.getHeadline());
        adView.addView(headlineView);
        adView.setHeadlineView(headlineView);
        adView.setNativeAd(unifiedNativeAd);
        // Removing earlier children makes a refresh replace the previous ad rather than stack on
        // it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adload.setVisibility(View.GONE);
    }

    public void loadOfflineNative(final Context context, FrameLayout frameLayout, TextView adload) {
        // SplashScreen.offlineNativeAds must hold at least one entry, since Random.nextInt(0)
        // throws IllegalArgumentException.
        final OfflineNativeAd nativeAd = SplashScreen.offlineNativeAds.get(new Random().nextInt(SplashScreen.offlineNativeAds.size()));
        // Inflated against frameLayout for its layout parameters but not attached; the attach
        // happens after the old views are removed.
        View view = LayoutInflater.from(context).inflate(R.layout.offline_nativead_item, frameLayout, false);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(nativeAd.getAppIcon());
        ((ImageView) view.findViewById(R.id.banner)).setImageResource(nativeAd.getAppBanner());
        ((TextView) view.findViewById(R.id.title)).setText(nativeAd.getAppName());
        ((TextView) view.findViewById(R.id.description)).setText(nativeAd.getAppDescription());
        view.findViewById(R.id.mainLinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(nativeAd.getAppUrl()));
                // NEW_TASK lets the view intent start even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        frameLayout.removeAllViews();
        frameLayout.addView(view);
        adload.setVisibility(View.GONE);
    }
}
