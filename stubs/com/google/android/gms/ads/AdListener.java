/** Stand-in for AdMob's AdListener (ad service, not rebuilt here): ad events, which never come. */
package com.google.android.gms.ads;

/**
 * Receives ad events; subclasses override the ones they need.
 */
public abstract class AdListener {

    /**
     * Called when a shown ad is closed. Does nothing by default.
     */
    public void onAdClosed() {
    }
}
