/**
 * Stand-in for the Google Maps SDK's OnMapReadyCallback (a renderer, not rebuilt here).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
