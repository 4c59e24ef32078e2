/** Stand-in for AdMob's AdView (ad service, not rebuilt here): an empty view where a banner would be. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner slot; it stays empty.
 */
public class AdView extends View {

    /**
     * Inflated from a layout.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing: no ads are served.
     */
    public void loadAd(AdRequest request) {
    }
}
