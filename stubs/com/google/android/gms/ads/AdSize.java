/* Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls. It never loads an ad. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
