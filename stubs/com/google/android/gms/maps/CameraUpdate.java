/**
 * Stand-in for the Google Maps SDK's CameraUpdate (a renderer, not rebuilt here): the camera
 * position that a move leads to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
