// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

/**
 * Native ad view attributes. The plain view shows only the background colour (a).
 */
public class q {
    int backgroundColor;

    public q a(int color) {
        backgroundColor = color;
        return this;
    }

    public q b(int color) {
        return this;
    }

    public q c(int color) {
        return this;
    }

    public q d(int color) {
        return this;
    }
}
