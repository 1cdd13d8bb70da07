// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

import android.content.Context;

/**
 * The native ad; NativeAdView gives its view once loaded.
 */
public class NativeAd implements Ad {
    private AdListener listener;

    /**
     * The placement is ignored; the SDK loads by it.
     */
    public NativeAd(Context context, String placement) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Ad.answerLoaded(this, listener);
    }
}
