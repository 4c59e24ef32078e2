/** Stand-in for the Facebook SDK's FacebookSdk (sign-in service, not rebuilt here): there is nothing to set up. */
package com.facebook;

import android.content.Context;

/**
 * Entry point of the SDK.
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * Does nothing: sign-in is local and needs no set-up.
     */
    public static void sdkInitialize(Context context) {
    }
}
