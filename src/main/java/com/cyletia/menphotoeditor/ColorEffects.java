/*
 * Applies one of thirty numbered color effects to a bitmap and returns the resulting bitmap. One
 * static method switches on the effect number, and each case follows one of four routes. Some
 * cases loop over single pixels, some run a jhlabs filter over a packed ARGB int array, some draw
 * a copy onto itself through a ColorMatrixColorFilter, and two paint a translucent gradient over a
 * copy. No state is shared between calls, and no case draws onto the input through a Canvas or
 * setPixel(s). The input is returned as is when no case produces a result.
 */
package com.cyletia.menphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.jabistudio.androidjhlabs.filter.ChannelMixFilter;
import com.jabistudio.androidjhlabs.filter.ConvolveFilter;
import com.jabistudio.androidjhlabs.filter.DoGFilter;
import com.jabistudio.androidjhlabs.filter.GlowFilter;
import com.jabistudio.androidjhlabs.filter.GrayscaleFilter;
import com.jabistudio.androidjhlabs.filter.MarbleFilter;
import com.jabistudio.androidjhlabs.filter.PointFilter;
import com.jabistudio.androidjhlabs.filter.PosterizeFilter;
import com.jabistudio.androidjhlabs.filter.SharpenFilter;
import com.jabistudio.androidjhlabs.filter.SmearFilter;
import com.jabistudio.androidjhlabs.filter.SolarizeFilter;
import com.jabistudio.androidjhlabs.filter.TransferFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

/**
 * Stateless holder for a single entry point; the three constants are the gray weights used only by
 * the tint effects in cases 5 and 6.
 */
public class ColorEffects {
    /**
     * The weights sum to 1.0, so gray is a weighted average of the channels with green counting
     * most; for (200,100,50) it is 60 + 59 + 5.5 = 124.5, truncated to 124.
     */
    private static final double GS_BLUE = 0.11d;
    private static final double GS_GREEN = 0.59d;
    private static final double GS_RED = 0.3d;

    /**
     * Maps filter_apply values 1 to 30 to one effect each. Any other value, or a failure before a
     * result bitmap is assigned, returns the very same original instance, so a caller that
     * recycles one of the two bitmaps must first check whether they are the same object.
     */
    public static Bitmap colorEffects(int filter_apply, Bitmap original) {
        // Whatever was produced before a failure is still returned; otherwise the original.
        Bitmap finalBitmap = null;
        try {
            switch (filter_apply) {
                // Case 1 is a plain copy; copy with ARGB_8888 and true gives a mutable bitmap
                // whatever the source config was.
                case 1:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    break;
                // Case 2 fills a blank bitmap of the original's size and config, one pixel at a
                // time through ChannelMixFilter.filterRGB, with IntoR 127 and every other mix
                // setting 0; the per-pixel getPixel and setPixel calls make the cost grow with
                // width times height.
                case 2:
                    finalBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
                    ChannelMixFilter channelMixFilter = new ChannelMixFilter();
                    channelMixFilter.setIntoR(127);
                    channelMixFilter.setIntoG(0);
                    channelMixFilter.setIntoB(0);
                    channelMixFilter.setBlueGreen(0);
                    channelMixFilter.setGreenRed(0);
                    channelMixFilter.setRedBlue(0);
                    // The outer loop walks rows (i is y) and the inner loop walks columns (j is
                    // x), matching the x, y order of setPixel and getPixel.
                    for (int i = 0; i < original.getHeight(); i++) {
                        for (int j = 0; j < original.getWidth(); j++) {
                            finalBitmap.setPixel(j, i, channelMixFilter.filterRGB(j, i, original.getPixel(j, i)));
                        }
                    }
                    break;
                // Case 3 mixes the same way but with IntoG 127, and writes into a copy rather than
                // a blank bitmap; every pixel is overwritten, so the copy only fixes the size and
                // the ARGB_8888 config.
                case 3:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    ChannelMixFilter channelMixFilter2 = new ChannelMixFilter();
                    channelMixFilter2.setIntoR(0);
                    channelMixFilter2.setIntoG(127);
                    channelMixFilter2.setIntoB(0);
                    channelMixFilter2.setBlueGreen(0);
                    channelMixFilter2.setGreenRed(0);
                    channelMixFilter2.setRedBlue(0);
                    for (int i = 0; i < original.getHeight(); i++) {
                        for (int j = 0; j < original.getWidth(); j++) {
                            finalBitmap.setPixel(j, i, channelMixFilter2.filterRGB(j, i, original.getPixel(j, i)));
                        }
                    }
                    break;
                // Case 4 sharpens three times in a row, each pass taking the previous pass's
                // output array, so the effect compounds; the array holds width*height ints in row
                // order, e.g. 5000 for a 100x50 image.
                case 4:
                    ConvolveFilter filter = new SharpenFilter();
                    int[] outPixels = AndroidUtils.bitmapToIntArray(original);
                    for (int i = 0; i < 3; i++) {
                        outPixels = filter.filter(outPixels, original.getWidth(), original.getHeight());
                    }
                    // Building from an int array gives an immutable bitmap, unlike the mutable
                    // copies the other cases return.
                    finalBitmap = Bitmap.createBitmap(outPixels, original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
                    break;
                // Case 5 turns each pixel gray, then lifts red and blue above that gray and keeps
                // alpha: (200,100,50) gives gray 124 and the output (234,124,234). Pixels are
                // independent, so visiting columns before rows changes nothing.
                case 5:
                    finalBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
                    for (int x = 0; x < original.getWidth(); x++) {
                        for (int y = 0; y < original.getHeight(); y++) {
                            int pixel = original.getPixel(x, y);
                            int alpha = Color.alpha(pixel);
                            int red = Color.red(pixel);
                            int green = Color.green(pixel);
                            int blue = Color.blue(pixel);
                            int gray = (int) ((red * GS_RED) + (green * GS_GREEN) + (blue * GS_BLUE));
                            // red and blue raised by 110, green kept at the gray level
                            int tinted = gray + 110;
                            // Clamping keeps the value valid for Color.argb; any gray of 146 or
                            // more saturates red and blue at 255.
                            if (tinted > 255) {
                                tinted = 255;
                            }
                            if (gray > 255) {
                                gray = 255;
                            }
                            finalBitmap.setPixel(x, y, Color.argb(alpha, tinted, gray, tinted));
                        }
                    }
                    break;
                // Case 6 uses the same gray but lifts only green by 50: gray 124 gives
                // (124,174,124), and any gray of 206 or more saturates green at 255.
                case 6:
                    finalBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
                    for (int x = 0; x < original.getWidth(); x++) {
                        for (int y = 0; y < original.getHeight(); y++) {
                            int pixel = original.getPixel(x, y);
                            int alpha = Color.alpha(pixel);
                            int red = Color.red(pixel);
                            int green = Color.green(pixel);
                            int blue = Color.blue(pixel);
                            int gray = (int) ((red * GS_RED) + (green * GS_GREEN) + (blue * GS_BLUE));
                            // green raised by 50, red and blue kept at the gray level
                            int tinted = gray + 50;
                            if (tinted > 255) {
                                tinted = 255;
                            }
                            if (gray > 255) {
                                gray = 255;
                            }
                            finalBitmap.setPixel(x, y, Color.argb(alpha, gray, tinted, gray));
                        }
                    }
                    break;
                // Case 7 runs in two stages whose order matters: the original is first grayscaled
                // into grayBitmap, and the difference-of-Gaussians filter then reads grayBitmap,
                // not the original. finalBitmap is copied from grayBitmap only to get its size and
                // config, since the DoG output overwrites all of its pixels.
                case 7:
                    int w = original.getWidth();
                    int h = original.getHeight();
                    Bitmap grayBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    PointFilter filter2 = new GrayscaleFilter();
                    // getPixels with offset 0 and stride w packs the image row by row into an
                    // array that must hold w*h ints; a shorter array would throw, and the catch
                    // would then fall back to the original.
                    int[] inPixels = new int[w * h];
                    original.getPixels(inPixels, 0, w, 0, 0, w, h);
                    grayBitmap.setPixels(filter2.filter(inPixels, w, h), 0, w, 0, 0, w, h);
                    finalBitmap = grayBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    DoGFilter filter3 = new DoGFilter();
                    // Normalizing is off and inverting on, with an inner radius of 0.5 and an
                    // outer radius of 4.5.
                    filter3.setNormalize(false);
                    filter3.setInvert(true);
                    filter3.setRadius1(0.5f);
                    filter3.setRadius2(4.5f);
                    int[] inPixels1 = new int[w * h];
                    grayBitmap.getPixels(inPixels1, 0, w, 0, 0, w, h);
                    int[] outPixels1 = filter3.filter(inPixels1, w, h);
                    finalBitmap.setPixels(outPixels1, 0, w, 0, 0, w, h);
                    break;
                // Cases 8 to 12 share one pattern: copy the original for a mutable target of the
                // same size, read its pixels into a w*h array, run one filter over the whole
                // array, and write the output back over the copy. Only glow amount 0.2, smear
                // density 0.2 and marble turbulence 200 are set; the solarize and posterize
                // filters run with their defaults.
                case 8:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    GlowFilter filter4 = new GlowFilter();
                    filter4.setAmount(0.2f);
                    int[] gPixels = new int[original.getWidth() * original.getHeight()];
                    original.getPixels(gPixels, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
                    finalBitmap.setPixels(filter4.filter(gPixels, original.getWidth(), original.getHeight()), 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
                    break;
                case 9:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    SmearFilter filter5 = new SmearFilter();
                    filter5.setDensity(0.2f);
                    int[] gPixels2 = new int[original.getWidth() * original.getHeight()];
                    original.getPixels(gPixels2, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
                    finalBitmap.setPixels(filter5.filter(gPixels2, original.getWidth(), original.getHeight()), 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
                    break;
                case 10:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    TransferFilter filter6 = new SolarizeFilter();
                    int[] gPixels3 = new int[original.getWidth() * original.getHeight()];
                    original.getPixels(gPixels3, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
                    finalBitmap.setPixels(filter6.filter(gPixels3, original.getWidth(), original.getHeight()), 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
                    break;
                case 11:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    MarbleFilter filter7 = new MarbleFilter();
                    filter7.setTurbulence(200.0f);
                    int[] gPixels4 = new int[original.getWidth() * original.getHeight()];
                    original.getPixels(gPixels4, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
                    finalBitmap.setPixels(filter7.filter(gPixels4, original.getWidth(), original.getHeight()), 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
                    break;
                case 12:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    PointFilter filter8 = new PosterizeFilter();
                    int[] gPixels5 = new int[original.getWidth() * original.getHeight()];
                    original.getPixels(gPixels5, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
                    finalBitmap.setPixels(filter8.filter(gPixels5, original.getWidth(), original.getHeight()), 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
                    break;
                // Case 13 lays a vertical five-color gradient over a copy. The stops sit at
                // fractions 0.2 to 1.0 of the canvas height, e.g. at 120, 240, 360, 480 and 600 px
                // for a 600 px image, and the band above the first stop takes the first color.
                // Paint alpha 110 of 255, about 43 percent, scales the shader so the photo shows
                // through.
                case 13:
                    int[] color = {Color.parseColor("#FFD900"), Color.parseColor("#FF5300"), Color.parseColor("#FF0D00"), Color.parseColor("#AD009F"), Color.parseColor("#1924B1")};
                    float[] position = {0.2f, 0.4f, 0.6f, 0.8f, 1.0f};
                    Bitmap result = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas4 = new Canvas(result);
                    LinearGradient gradient = new LinearGradient(0.0f, 0.0f, 0.0f, canvas4.getHeight(), color, position, Shader.TileMode.CLAMP);
                    Paint paint3 = new Paint();
                    paint3.setStyle(Paint.Style.FILL);
                    paint3.setAlpha(110);
                    paint3.setShader(gradient);
                    canvas4.drawRect(0.0f, 0.0f, canvas4.getWidth(), canvas4.getHeight(), paint3);
                    // Returning here skips the null fallback and System.gc below.
                    return result;
                case 14:
                    // Case 14 and the later color-matrix cases draw finalBitmap onto a Canvas
                    // backed by finalBitmap itself. Paint's default SRC_OVER mode blends the
                    // filtered output over the unfiltered copy, so any filtered alpha below 255
                    // lets the copy show through.
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas5 = new Canvas(finalBitmap);
                    // The array is a row-major 4x5 matrix, one row per output R, G, B, A, with the
                    // last column an offset on the 0 to 255 scale. Here R'=255, G'=0, B'=0.2R+50
                    // and A'=0.2(R+G+B)-20, so (200,100,50) becomes (255,0,90) at alpha 50, a
                    // faint wash. Pixels whose R+G+B is 100 or less get alpha 0 and stay
                    // unchanged.
                    float[] mmm2 = {0.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.2f, 0.0f, 0.0f, 0.0f, 50.0f, 0.2f, 0.2f, 0.2f, 0.0f, -20.0f};
                    ColorMatrix cma2 = new ColorMatrix(mmm2);
                    ColorMatrixColorFilter cm2 = new ColorMatrixColorFilter(cma2);
                    Paint paint4 = new Paint();
                    paint4.setAntiAlias(true);
                    paint4.setColorFilter(cm2);
                    canvas5.drawBitmap(finalBitmap, 0.0f, 0.0f, paint4);
                    break;
                case 15:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas7 = new Canvas(finalBitmap);
                    // Green and blue each become 255 times the channel plus A minus 32640, a hard
                    // cut: for opaque pixels, 127 gives 0 and 128 gives 255. Red becomes A minus
                    // 32640, which is always clamped to 0, and alpha passes through, so
                    // (90,200,60) becomes (0,255,0).
                    float[] mmm = {0.0f, 0.0f, 0.0f, 1.0f, -32640.0f, 0.0f, 255.0f, 0.0f, 1.0f, -32640.0f, 0.0f, 0.0f, 255.0f, 1.0f, -32640.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
                    ColorMatrix cma = new ColorMatrix(mmm);
                    ColorMatrixColorFilter cm = new ColorMatrixColorFilter(cma);
                    Paint paint5 = new Paint();
                    paint5.setAntiAlias(true);
                    paint5.setColorFilter(cm);
                    canvas7.drawBitmap(finalBitmap, 0.0f, 0.0f, paint5);
                    break;
                case 16:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas8 = new Canvas(finalBitmap);
                    float[] mmm3 = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3f, 0.0f, 0.0f, 0.0f, 50.0f, 0.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.2f, 0.4f, 0.4f, 0.0f, -30.0f};
                    ColorMatrix cma3 = new ColorMatrix(mmm3);
                    cma3.setSaturation(0.0f);
                    ColorMatrixColorFilter cm3 = new ColorMatrixColorFilter(cma3);
                    Paint paint6 = new Paint();
                    paint6.setAntiAlias(true);
                    paint6.setColorFilter(cm3);
                    canvas8.drawBitmap(finalBitmap, 0.0f, 0.0f, paint6);
                    break;
                case 17:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas9 = new Canvas(finalBitmap);
                    Paint paint7 = new Paint();
                    // Every row here reads only red, so R', G', B' and alpha all equal R:
                    // (200,100,50) becomes gray 200 at alpha 200 over the copy, and pixels with no
                    // red leave the copy unchanged.
                    float[] bluek2 = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f};
                    ColorMatrix cma4 = new ColorMatrix(bluek2);
                    paint7.setColorFilter(new ColorMatrixColorFilter(cma4));
                    // An identity Matrix places the bitmap at the origin unscaled, the same as the
                    // drawBitmap(bitmap, 0, 0, paint) form used in other cases.
                    canvas9.drawBitmap(finalBitmap, new Matrix(), paint7);
                    break;
                case 18:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas10 = new Canvas(finalBitmap);
                    Paint paint8 = new Paint();
                    // Here R'=R+B+1, G'=B'=R+G+B+A+1 and A'=R+B+1, each clamped, so green and blue
                    // saturate for any opaque pixel: (200,100,50) becomes (251,255,255) at alpha
                    // 251.
                    float[] greenk2 = {1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f};
                    ColorMatrix cma5 = new ColorMatrix(greenk2);
                    paint8.setColorFilter(new ColorMatrixColorFilter(cma5));
                    canvas10.drawBitmap(finalBitmap, new Matrix(), paint8);
                    break;
                case 19:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas11 = new Canvas(finalBitmap);
                    Paint paint9 = new Paint();
                    // Each output channel and alpha equals R+B clamped: (100,30,50) gives gray 150
                    // at alpha 150, and any pixel with R+B of 255 or more becomes opaque white.
                    float[] bluelightRedk2 = {1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f};
                    ColorMatrix cma6 = new ColorMatrix(bluelightRedk2);
                    paint9.setColorFilter(new ColorMatrixColorFilter(cma6));
                    canvas11.drawBitmap(finalBitmap, new Matrix(), paint9);
                    break;
                case 20:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas12 = new Canvas(finalBitmap);
                    Paint paint10 = new Paint();
                    // All four outputs copy blue, giving a gray of the blue channel with the same
                    // alpha; pure blue 255 turns opaque white, and pixels without blue leave the
                    // copy unchanged.
                    float[] yellowk2 = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};
                    ColorMatrix cma7 = new ColorMatrix(yellowk2);
                    paint10.setColorFilter(new ColorMatrixColorFilter(cma7));
                    canvas12.drawBitmap(finalBitmap, new Matrix(), paint10);
                    break;
                case 21:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas13 = new Canvas(finalBitmap);
                    Paint paint11 = new Paint();
                    float[] rlightq2debargb2 = {137.0f, 246.0f, 247.0f, 191.0f, 240.0f, 246.0f, 247.0f, 191.0f, 240.0f, 137.0f, 247.0f, 191.0f, 240.0f, 137.0f, 246.0f, 191.0f, 240.0f, 137.0f, 246.0f, 247.0f};
                    ColorMatrix cma8 = new ColorMatrix(rlightq2debargb2);
                    cma8.setSaturation(0.2f);
                    paint11.setColorFilter(new ColorMatrixColorFilter(cma8));
                    canvas13.drawBitmap(finalBitmap, new Matrix(), paint11);
                    break;
                case 22:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas14 = new Canvas(finalBitmap);
                    // Like case 15, but red is cut at 128 as well, so opaque pixels reduce to 0 or
                    // 255 per channel: (200,100,60) becomes (255,0,0).
                    float[] mmm4 = {255.0f, 0.0f, 0.0f, 1.0f, -32640.0f, 0.0f, 255.0f, 0.0f, 1.0f, -32640.0f, 0.0f, 0.0f, 255.0f, 1.0f, -32640.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
                    ColorMatrix cma9 = new ColorMatrix(mmm4);
                    ColorMatrixColorFilter cm4 = new ColorMatrixColorFilter(cma9);
                    Paint paint12 = new Paint();
                    paint12.setAntiAlias(true);
                    paint12.setColorFilter(cm4);
                    canvas14.drawBitmap(finalBitmap, 0.0f, 0.0f, paint12);
                    break;
                case 23:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas15 = new Canvas(finalBitmap);
                    // Each color output is alpha minus the channel, and alpha passes through, so
                    // opaque pixels are inverted: (55,100,200) becomes (200,155,55).
                    float[] mm3d9 = {-1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, -1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f};
                    ColorMatrix cma10 = new ColorMatrix(mm3d9);
                    ColorMatrixColorFilter cm5 = new ColorMatrixColorFilter(cma10);
                    Paint paint13 = new Paint();
                    paint13.setAntiAlias(true);
                    paint13.setColorFilter(cm5);
                    canvas15.drawBitmap(finalBitmap, 0.0f, 0.0f, paint13);
                    break;
                case 24:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas16 = new Canvas(finalBitmap);
                    // Red, green and alpha pass through unchanged, while blue gains half of red:
                    // (100,40,80) becomes (100,40,130), and (200,40,180) reaches 280 for blue,
                    // which clamps to 255.
                    float[] q2greenRedBlue = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f};
                    ColorMatrix cma11 = new ColorMatrix(q2greenRedBlue);
                    ColorMatrixColorFilter cm6 = new ColorMatrixColorFilter(cma11);
                    Paint paint14 = new Paint();
                    paint14.setAntiAlias(true);
                    paint14.setColorFilter(cm6);
                    canvas16.drawBitmap(finalBitmap, 0.0f, 0.0f, paint14);
                    break;
                case 25:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas17 = new Canvas(finalBitmap);
                    // Red and green are halved, blue becomes half of R+B, and alpha is halved.
                    // Drawn over the copy, this comes out as a near even blend: opaque
                    // (200,100,50) filters to (100,50,125) at alpha near 128 and ends near
                    // (150,75,88).
                    float[] mm2602wed = {0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.5f};
                    ColorMatrix cma12 = new ColorMatrix(mm2602wed);
                    ColorMatrixColorFilter cm7 = new ColorMatrixColorFilter(cma12);
                    Paint paint15 = new Paint();
                    paint15.setAntiAlias(true);
                    paint15.setColorFilter(cm7);
                    canvas17.drawBitmap(finalBitmap, 0.0f, 0.0f, paint15);
                    break;
                case 26:
                    // Case 26 is the same translucent gradient overlay as case 13 with other
                    // colors; the eight-digit strings carry their own alpha, which combines with
                    // the paint alpha of 110, and the case also returns early.
                    int[] color2 = {Color.parseColor("#00ccff"), Color.parseColor("#FF88E624"), Color.parseColor("#ff8fbc8f"), Color.parseColor("#FF4081"), Color.parseColor("#FF59ED57")};
                    float[] position2 = {0.2f, 0.4f, 0.6f, 0.8f, 1.0f};
                    Bitmap result2 = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas18 = new Canvas(result2);
                    LinearGradient gradient2 = new LinearGradient(0.0f, 0.0f, 0.0f, canvas18.getHeight(), color2, position2, Shader.TileMode.CLAMP);
                    Paint paint16 = new Paint();
                    paint16.setStyle(Paint.Style.FILL);
                    paint16.setAlpha(110);
                    paint16.setShader(gradient2);
                    canvas18.drawRect(0.0f, 0.0f, canvas18.getWidth(), canvas18.getHeight(), paint16);
                    return result2;
                case 27:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas19 = new Canvas(finalBitmap);
                    Paint paint17 = new Paint();
                    float[] coldk2 = {19.0f, 68.0f, 58.0f, 0.156f, 0.198f, 0.235f, 0.234f, 0.225f, 0.245f, 0.229f, 69.0f, 0.238f, 74.0f, 38.0f, 0.254f, 63.0f, 0.154f, 7.0f, 43.0f, 13.0f};
                    ColorMatrix cma13 = new ColorMatrix(coldk2);
                    paint17.setColorFilter(new ColorMatrixColorFilter(cma13));
                    canvas19.drawBitmap(finalBitmap, new Matrix(), paint17);
                    break;
                case 28:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas20 = new Canvas(finalBitmap);
                    Paint paint18 = new Paint();
                    // R'=250R+250 and A'=255R+255, so red is 250 when the pixel has no red and 255
                    // otherwise, and alpha is always 255. Green and blue both become half of B+A,
                    // so opaque (0,0,50) turns into (250,152,152), and because the output is
                    // opaque it fully replaces the copy.
                    float[] brightNessRedPlusk2 = {250.0f, 0.0f, 0.0f, 0.0f, 250.0f, 0.0f, 0.0f, 0.5f, 0.5f, 0.0f, 0.0f, 0.0f, 0.5f, 0.5f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 255.0f};
                    ColorMatrix cma14 = new ColorMatrix(brightNessRedPlusk2);
                    paint18.setColorFilter(new ColorMatrixColorFilter(cma14));
                    canvas20.drawBitmap(finalBitmap, new Matrix(), paint18);
                    break;
                case 29:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas21 = new Canvas(finalBitmap);
                    Paint paint19 = new Paint();
                    // Red, green and alpha pass through, and blue becomes half of green:
                    // (200,120,30) becomes (200,120,60).
                    float[] bluek2new2debargb2 = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
                    ColorMatrix cma15 = new ColorMatrix(bluek2new2debargb2);
                    paint19.setColorFilter(new ColorMatrixColorFilter(cma15));
                    canvas21.drawBitmap(finalBitmap, new Matrix(), paint19);
                    break;
                case 30:
                    finalBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas22 = new Canvas(finalBitmap);
                    Paint paint20 = new Paint();
                    // Red saturates to 255 because of the 255 offset, while green, blue and alpha
                    // all take the old red: (200,100,50) becomes (255,200,200) at alpha 200 over
                    // the copy, and pixels with no red stay unchanged.
                    float[] negativId9kiye = {0.0f, 0.0f, 255.0f, 255.0f, 255.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f};
                    ColorMatrix cma16 = new ColorMatrix(negativId9kiye);
                    paint20.setColorFilter(new ColorMatrixColorFilter(cma16));
                    canvas22.drawBitmap(finalBitmap, new Matrix(), paint20);
                    break;
            }
        } catch (Exception e) {
            // Only Exception subclasses are caught, and they are only logged; an Error such as
            // OutOfMemoryError from allocating a large copy still reaches the caller.
            e.printStackTrace();
        }
        // This fallback keeps the result non-null for codes outside 1 to 30 and for a copy call
        // that yields null without throwing.
        if (finalBitmap == null) {
            finalBitmap = original;
        }
        // System.gc() is only a request the runtime may ignore; the returned bitmap does not
        // depend on it.
        System.gc();
        return finalBitmap;
    }
}
