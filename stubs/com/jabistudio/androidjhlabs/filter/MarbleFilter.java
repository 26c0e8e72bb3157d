/* Stand-in for the android-jhlabs port, which no registry here serves: the members ColorEffects calls, handing the pixel work on to com.jhlabs:filters. */
package com.jabistudio.androidjhlabs.filter;

public class MarbleFilter extends ImageFilter {
    public MarbleFilter() {
        super(new com.jhlabs.image.MarbleFilter());
    }

    public void setTurbulence(float turbulence) {
        ((com.jhlabs.image.MarbleFilter) op).setTurbulence(turbulence);
    }
}
