/** Stand-in for AdMob's InterstitialAd (ad service, not rebuilt here): no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads, so {@link #isLoaded()} stays false and {@link #show()}
 * does nothing.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    /**
     * The context is not needed: nothing is ever loaded or shown.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Keeps the listener; it is never called since no ad is shown.
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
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
