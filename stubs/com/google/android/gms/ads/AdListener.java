/* Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls. It never loads an ad. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
