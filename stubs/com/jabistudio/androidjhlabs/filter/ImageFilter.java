/* Stand-in for the android-jhlabs port, which no registry here serves: the members ColorEffects calls, handing the pixel work on to com.jhlabs:filters. */
package com.jabistudio.androidjhlabs.filter;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

/** Runs one com.jhlabs.image filter over an ARGB pixel array of width by height. */
public class ImageFilter {
    final BufferedImageOp op;

    ImageFilter(BufferedImageOp op) {
        this.op = op;
    }

    public int[] filter(int[] pixels, int width, int height) {
        BufferedImage src = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        src.setRGB(0, 0, width, height, pixels, 0, width);
        BufferedImage dst = op.filter(src, new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
        return dst.getRGB(0, 0, width, height, null, 0, width);
    }
}
