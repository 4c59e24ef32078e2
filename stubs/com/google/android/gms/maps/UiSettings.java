/**
 * Stand-in for the Google Maps SDK's UiSettings (a renderer, not rebuilt here): nothing is drawn,
 * so there is no toolbar to turn off.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    public void setMapToolbarEnabled(boolean enabled) {
    }
}
