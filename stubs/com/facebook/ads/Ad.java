// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * An ad, as listeners receive it.
 */
public interface Ad {

    /**
     * Answers a load later on the main thread, as loaded.
     */
    static void answerLoaded(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Always reports a load; the SDK may call onError instead.
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
