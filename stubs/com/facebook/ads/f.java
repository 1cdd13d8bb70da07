// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

/**
 * Banner size; c is the one the app asks for.
 */
public class f {
    public static final f c = new f(50);

    final int heightDp;

    private f(int heightDp) {
        this.heightDp = heightDp;
    }
}
