/**
 * Stand-in for the Google Maps SDK's UiSettings (a renderer, not rebuilt here): keeps the setting.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mapToolbarEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
