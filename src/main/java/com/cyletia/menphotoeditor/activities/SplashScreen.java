/*
 * Shows a zoom-animated splash, fills a static list of OfflineNativeAd entries, registers test
 * devices and loads an interstitial, then after 1.5 seconds tries to show that interstitial before
 * opening HomeScreenActivity. The public static fields interstitial, adCount, timeCompleted and
 * mCountDownTimer outlive this activity and together decide when the interstitial may appear: once
 * an ad has been closed, a 60-second timer must run out before the next one qualifies. Presses of
 * Home and of recent apps end the process through HomeWatcher's callbacks.
 */
package com.cyletia.menphotoeditor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyletia.menphotoeditor.HomeScreenActivity;
import com.cyletia.menphotoeditor.R;
import com.cyletia.menphotoeditor.unified.OfflineNativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

public class SplashScreen extends AppCompatActivity {

    RelativeLayout zoomLayout;
    Animation zoomAnimation;
    HomeWatcher homeWatcher;
    public static AdRequest adRequest;
    public static InterstitialAd interstitial;
    /**
     * Number of interstitials closed so far in this process.
     */
    public static int adCount = 0;
    /**
     * False while the 60-second timer runs and true after it finishes; it also starts false,
     * before any ad has been shown.
     */
    public static boolean timeCompleted = false;

    /**
     * Filled in onCreate; because the list is static, it persists beyond this activity instance.
     */
    public static ArrayList<OfflineNativeAd> offlineNativeAds = new ArrayList<>();

    /**
     * These five arrays are parallel: index i in each describes the same promoted app, and
     * onCreate walks them up to the length of appIcons.
     */
    int[] appIcons = {R.drawable.icon1, R.drawable.icon2, R.drawable.icon3};
    int[] appBanners = {R.drawable.poster1, R.drawable.poster2, R.drawable.poster3};
    String[] appNames = {"Video Editor -All In One", "Birthday Video Maker", "Photo Clone Editor"};
    String[] appDescriptions = {"All Video Editing Tools in One App," +
            "Features Like Adding Text Stickers and Audio," +
            "Trim,Crop,Compress Video and Many More",
            "Create Birthday Videos and Animations with Photos," +
                    "Add Birthday Music Track,Text,Stickers and Frames to Video",
            "Photo Clone Editor can easily create realistic Clone Photos of Yourself"};
    String[] appUrls = {"market://details?id=com.example.videoeditor",
            "market://details?id=com.example.newyearvideomaker",
            "market://details?id=com.example.photocloneeditor"
    };

    /**
     * Created in onCreate but started only when an interstitial is closed.
     */
    public static CountDownTimer mCountDownTimer;


    private void displayInterstitial() {
        InterstitialAd ad = interstitial;
        if (ad != null) {
            // After the ad closes: count it, restart the cooldown timer, request the next ad so
            // that one can be ready later, then move on to the home screen.
            ad.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    SplashScreen.adCount++;
                    SplashScreen.mCountDownTimer.start();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    SplashScreen.interstitial.loadAd(adRequest);
                    passActivity();
                }
            });

        }

        // Qualifies either before any ad has been shown or after the cooldown has expired with at
        // least one shown. Trace: a first launch has timeCompleted false and adCount 0, so it
        // qualifies; after one close, adCount is 1 and the restarted timer keeps timeCompleted
        // false, so calls in the next 60 seconds go straight to passActivity.
        if ((!timeCompleted && adCount == 0) || (timeCompleted && adCount > 0)) {
            InterstitialAd interstitialAd = interstitial;

            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitial.show();
                    // Returning here leaves navigation to onAdClosed.
                    return;
                }

            } else {
                // If a qualifying call finds no interstitial object, neither an ad nor
                // passActivity runs.
                return;
            }

        }
        // Reached when the ad is not loaded yet or the gating condition does not hold.
        passActivity();
    }

    private void passActivity() {
        startActivity(new Intent(getApplicationContext(), HomeScreenActivity.class));
        finish();
        // Placed right after startActivity and finish so that these animations replace the default
        // transition.
        overridePendingTransition(R.anim.layout_left, R.anim.layout_right);
    }


    @Override
    public void onBackPressed() {
        // Back is consumed here, so the user cannot leave the splash before navigation happens.
        Toast.makeText(getApplicationContext(), "App is Loading...", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        for (int i = 0; i < appIcons.length; i++) {
            OfflineNativeAd nativeAd = new OfflineNativeAd();
            nativeAd.setAppIcon(appIcons[i]);
            nativeAd.setAppBanner(appBanners[i]);
            nativeAd.setAppDescription(appDescriptions[i]);
            nativeAd.setAppName(appNames[i]);
            nativeAd.setAppUrl(appUrls[i]);
            offlineNativeAds.add(nativeAd);
        }


        List<String> testDeviceIds = new ArrayList<>();
        // Ad requests from the listed devices are served as test ads; the configuration is set
        // globally before any ad below is loaded.
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add(getString(R.string.device_id));
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        zoomLayout = findViewById(R.id.zoom);
        zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        zoomLayout.startAnimation(zoomAnimation);

        // The interstitial starts loading here so that it has the 1.5-second splash delay to
        // become ready.
        adRequest = new AdRequest.Builder().build();

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_id));
        interstitial.loadAd(adRequest);

        // The timer runs 60,000 ms with 50 ms ticks; each tick sets timeCompleted to false, so a
        // restart clears a true value left from an earlier run.
        mCountDownTimer = new CountDownTimer(60000, 50) {

            public void onTick(long millisUntilFinished) {
                SplashScreen.timeCompleted = false;
            }

            public void onFinish() {
                SplashScreen.timeCompleted = true;
            }

        };

        homeWatcher = new HomeWatcher(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                displayInterstitial();
            }
        }, 1500);

        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // System.exit ends the whole process, not just this screen.
                System.exit(0);
            }

            @Override
            public void onRecentAppPressed() {
                System.exit(0);
            }
        });
        homeWatcher.startWatch();
    }
}
