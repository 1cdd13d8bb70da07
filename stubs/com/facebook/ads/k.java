// Stand-in for the ad service (an ad service is not rebuilt): no network, no ad content.
package com.facebook.ads;

/**
 * Full-screen ad listener: d's four, with a and b the full-screen ad's own events.
 */
public interface k extends d {
    void a(a ad);

    void b(a ad);
}
