package com.cyletia.menphotoeditor;

import android.graphics.Bitmap;

public class Constants {
    // screen size, set by the home screen
    public static int width;
    public static int height;
    // a picture handed back to PhotoEditActivity, shown on its restart while getData is set
    public static Bitmap final_cap_bitmap;
    public static boolean getData = false;
}
