/** Stand-in for AdMob's AdRequest (ad service, not rebuilt here): a request that never loads an ad. */
package com.google.android.gms.ads;

/**
 * A request for one ad, made through {@link Builder}.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an {@link AdRequest}.
     */
    public static final class Builder {

        /**
         * Accepts a test device id; it makes no difference since no ad is ever served.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /**
         * Returns the request.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
