/* Stand-in for the android-jhlabs port, which no registry here serves: the members ColorEffects calls, handing the pixel work on to com.jhlabs:filters. */
package com.jabistudio.androidjhlabs.filter;

public class GlowFilter extends ConvolveFilter {
    public GlowFilter() {
        super(new com.jhlabs.image.GlowFilter());
    }

    public void setAmount(float amount) {
        ((com.jhlabs.image.GlowFilter) op).setAmount(amount);
    }
}
