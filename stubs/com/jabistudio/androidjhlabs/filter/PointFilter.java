/* Stand-in for the android-jhlabs port, which no registry here serves: the members ColorEffects calls, handing the pixel work on to com.jhlabs:filters. */
package com.jabistudio.androidjhlabs.filter;

public class PointFilter extends ImageFilter {
    PointFilter(com.jhlabs.image.PointFilter op) {
        super(op);
    }

    public int filterRGB(int x, int y, int rgb) {
        return ((com.jhlabs.image.PointFilter) op).filterRGB(x, y, rgb);
    }
}
