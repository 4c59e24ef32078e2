/** Stand-in for AdMob's MobileAds (ad service, not rebuilt here): there is nothing to set up. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Entry point of the ad service.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Does nothing: no ads are served, so there is no service to start.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
