/* Stand-in for the image-edit library's native PhotoProcessing, which no registry here serves: the one call the app makes, in plain Java. */
package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

public class PhotoProcessing {
    /**
     * Smooths the bitmap in place, mixing each pixel with the mean of its 5x5 neighbourhood by
     * smooth / 100, then whitens it, lifting each channel towards 255 by white / 100 of the way.
     */
    public static void handleSmoothAndWhiteSkin(Bitmap bitmap, float smooth, float white) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] in = new int[width * height];
        bitmap.getPixels(in, 0, width, 0, 0, width, height);
        int[] out = new int[in.length];
        float s = Math.min(Math.max(smooth / 100f, 0f), 1f);
        float w = Math.min(Math.max(white / 100f, 0f), 1f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] sum = new int[3];
                int n = 0;
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        int xx = x + dx, yy = y + dy;
                        if (xx >= 0 && xx < width && yy >= 0 && yy < height) {
                            int p = in[yy * width + xx];
                            sum[0] += (p >> 16) & 0xff;
                            sum[1] += (p >> 8) & 0xff;
                            sum[2] += p & 0xff;
                            n++;
                        }
                    }
                }
                int p = in[y * width + x];
                int result = p & 0xff000000;
                for (int c = 0; c < 3; c++) {
                    int shift = 16 - 8 * c;
                    float v = ((p >> shift) & 0xff) * (1 - s) + sum[c] / (float) n * s;
                    v += (255 - v) * w;
                    result |= Math.round(v) << shift;
                }
                out[y * width + x] = result;
            }
        }
        bitmap.setPixels(out, 0, width, 0, 0, width, height);
    }
}
