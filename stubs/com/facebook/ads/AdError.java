// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

/**
 * The error a listener receives when an ad fails.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
