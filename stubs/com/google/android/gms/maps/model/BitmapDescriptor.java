/**
 * Stand-in for the Google Maps SDK's BitmapDescriptor (a renderer, not rebuilt here): stands for
 * the image a marker would be drawn with; nothing is drawn.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
