/* Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls. It never loads an ad. */
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial that never loads: isLoaded() is always false. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
