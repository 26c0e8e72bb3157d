/* Stand-in for the android-jhlabs port, which no registry here serves: the members ColorEffects calls, handing the pixel work on to com.jhlabs:filters. */
package com.jabistudio.androidjhlabs.filter;

public class SmearFilter extends ImageFilter {
    public SmearFilter() {
        super(new com.jhlabs.image.SmearFilter());
    }

    public void setDensity(float density) {
        ((com.jhlabs.image.SmearFilter) op).setDensity(density);
    }
}
