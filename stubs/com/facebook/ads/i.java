// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * The full-screen ad: a() loads, b() shows.
 */
public class i implements a {
    private final String placement;
    private k listener;

    public i(Context context, String placement) {
        this.placement = placement;
    }

    public void a(k listener) {
        this.listener = listener;
    }

    public void a() {
        a.answerLoaded(this, listener);
    }

    public void b() {
        Log.i("Ads", "full-screen ad shown: " + placement);
    }
}
