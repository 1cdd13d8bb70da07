// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

/**
 * Banner size.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
