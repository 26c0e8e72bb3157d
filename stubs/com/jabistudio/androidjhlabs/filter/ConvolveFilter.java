/* Stand-in for the android-jhlabs port, which no registry here serves: the members ColorEffects calls, handing the pixel work on to com.jhlabs:filters. */
package com.jabistudio.androidjhlabs.filter;

import java.awt.image.BufferedImageOp;

public class ConvolveFilter extends ImageFilter {
    ConvolveFilter(BufferedImageOp op) {
        super(op);
    }
}
