/* Stand-in for the android-jhlabs port, which no registry here serves: the members ColorEffects calls, handing the pixel work on to com.jhlabs:filters. */
package com.jabistudio.androidjhlabs.filter;

public class SolarizeFilter extends TransferFilter {
    public SolarizeFilter() {
        super(new com.jhlabs.image.SolarizeFilter());
    }
}
