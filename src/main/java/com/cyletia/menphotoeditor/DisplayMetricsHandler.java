/*
 * Returns the screen width in pixels, taken from the system resources' display metrics.
 */
package com.cyletia.menphotoeditor;

public class DisplayMetricsHandler {

    public static int getScreenWidth() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

}
