/**
 * Stand-in for the Google Maps SDK's BitmapDescriptorFactory (a renderer, not rebuilt here).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
