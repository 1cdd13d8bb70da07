// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

import android.content.Context;

/**
 * The native ad: b() loads; p gives its view once loaded.
 */
public class o implements a {
    private d listener;

    public o(Context context, String placement) {
    }

    public void a(d listener) {
        this.listener = listener;
    }

    public void b() {
        a.answerLoaded(this, listener);
    }
}
