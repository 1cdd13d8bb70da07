// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * The banner: an empty view of the banner's height; a() loads.
 */
public class g extends View implements a {
    private final String placement;

    public g(Context context, String placement, f size) {
        super(context);
        this.placement = placement;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(size.heightDp * context.getResources().getDisplayMetrics().density)));
    }

    public void a() {
        Log.i("Ads", "banner loaded: " + placement);
    }
}
