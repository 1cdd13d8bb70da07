// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

/**
 * Listener of an ad's load and of its other events.
 */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
