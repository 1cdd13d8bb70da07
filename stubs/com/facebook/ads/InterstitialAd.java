// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * The full-screen ad.
 */
public class InterstitialAd implements Ad {
    private final String placement;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placement) {
        this.placement = placement;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Ad.answerLoaded(this, listener);
    }

    /**
     * Only logs; the SDK displays the ad and calls onInterstitialDisplayed.
     */
    public void show() {
        Log.i("Ads", "full-screen ad shown: " + placement);
    }
}
