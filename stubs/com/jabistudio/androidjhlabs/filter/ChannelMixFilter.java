/* Stand-in for the android-jhlabs port, which no registry here serves: the members ColorEffects calls, handing the pixel work on to com.jhlabs:filters. */
package com.jabistudio.androidjhlabs.filter;

public class ChannelMixFilter extends PointFilter {
    public ChannelMixFilter() {
        super(new com.jhlabs.image.ChannelMixFilter());
    }

    private com.jhlabs.image.ChannelMixFilter mix() {
        return (com.jhlabs.image.ChannelMixFilter) op;
    }

    public void setIntoR(int intoR) {
        mix().setIntoR(intoR);
    }

    public void setIntoG(int intoG) {
        mix().setIntoG(intoG);
    }

    public void setIntoB(int intoB) {
        mix().setIntoB(intoB);
    }

    public void setBlueGreen(int blueGreen) {
        mix().setBlueGreen(blueGreen);
    }

    public void setGreenRed(int greenRed) {
        mix().setGreenRed(greenRed);
    }

    public void setRedBlue(int redBlue) {
        mix().setRedBlue(redBlue);
    }
}
