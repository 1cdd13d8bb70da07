// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * The banner: an empty view of the banner's height.
 */
public class AdView extends View implements Ad {
    private final String placement;

    public AdView(Context context, String placement, AdSize size) {
        super(context);
        this.placement = placement;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(size.heightDp * context.getResources().getDisplayMetrics().density)));
    }

    /**
     * Only logs; the SDK fetches a banner over the network.
     */
    public void loadAd() {
        Log.i("Ads", "banner loaded: " + placement);
    }
}
