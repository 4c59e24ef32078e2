/** Stand-in for AdMob's InterstitialAd (ad service, not rebuilt here): no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads, so {@link #isLoaded()} stays false and {@link #show()}
 * does nothing.
 */
public class InterstitialAd {
    /**
     * The context is not needed: nothing is ever loaded or shown.
     */
    public InterstitialAd(Context context) {
    }

    /**
     * Not needed: no ad is ever loaded.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Not needed: no ad is shown, so the listener would never be called.
     */
    public void setAdListener(AdListener adListener) {
    }

    /**
     * Loads nothing: no ads are served.
     */
    public void loadAd(AdRequest request) {
    }

    /**
     * Always false: no ad ever loads.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing: there is no ad to show.
     */
    public void show() {
    }
}
