// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

/**
 * Native ad listener: a failed, c loaded, d and e the ad's other events.
 */
public interface d {
    void a(a ad, c error);

    void c(a ad);

    void d(a ad);

    void e(a ad);
}
