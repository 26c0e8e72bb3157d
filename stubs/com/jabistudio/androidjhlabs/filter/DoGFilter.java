/* Stand-in for the android-jhlabs port, which no registry here serves: the members ColorEffects calls, handing the pixel work on to com.jhlabs:filters. */
package com.jabistudio.androidjhlabs.filter;

public class DoGFilter extends ImageFilter {
    public DoGFilter() {
        super(new com.jhlabs.image.DoGFilter());
    }

    public void setNormalize(boolean normalize) {
        ((com.jhlabs.image.DoGFilter) op).setNormalize(normalize);
    }

    public void setInvert(boolean invert) {
        ((com.jhlabs.image.DoGFilter) op).setInvert(invert);
    }

    public void setRadius1(float radius1) {
        ((com.jhlabs.image.DoGFilter) op).setRadius1(radius1);
    }

    public void setRadius2(float radius2) {
        ((com.jhlabs.image.DoGFilter) op).setRadius2(radius2);
    }
}
