/**
 * Stand-in for the Google Maps SDK's Marker (a renderer, not rebuilt here): keeps its options and
 * visibility; its info window comes from the map's info window adapter.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final MarkerOptions options;
    private boolean visible = true;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) map.hideInfoWindow(this);
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
