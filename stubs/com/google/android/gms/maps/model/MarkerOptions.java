/**
 * Stand-in for the Google Maps SDK's MarkerOptions (a renderer, not rebuilt here): what a marker
 * is made with. Only the position is kept; nothing is drawn, so the title, snippet and icon are
 * taken and not kept.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
