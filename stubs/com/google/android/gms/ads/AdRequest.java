/* Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls. It never loads an ad. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
