// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the view of a loaded native ad: a plain view of the asked height in the background colour.
 */
public class NativeAdView {

    public enum Type {
        HEIGHT_100(100), HEIGHT_120(120);

        final int dp;

        Type(int dp) {
            this.dp = dp;
        }
    }

    public static View render(Context context, NativeAd ad, Type height, NativeAdViewAttributes attributes) {
        // A plain coloured view that ignores the ad; the SDK renders the ad's title, media and
        // button.
        View view = new View(context);
        view.setBackgroundColor(attributes.backgroundColor);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(height.dp * context.getResources().getDisplayMetrics().density)));
        return view;
    }
}
