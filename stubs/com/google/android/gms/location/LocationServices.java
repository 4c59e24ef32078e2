/** Stand-in for Play services' LocationServices (device services, not rebuilt here): locations come from Android's LocationManager. */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * The location API token and its fused provider.
 */
public final class LocationServices {

    /**
     * Names the location API when building a client.
     */
    public static final Api API = new Api();

    /**
     * Answers location queries.
     */
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
