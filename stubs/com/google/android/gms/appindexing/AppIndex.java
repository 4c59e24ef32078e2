/** Stand-in for Play services' AppIndex (app indexing service, not rebuilt here): only its API token. */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

/**
 * The app indexing API token.
 */
public final class AppIndex {

    /**
     * Names the app indexing API when building a client; nothing is indexed.
     */
    public static final Api API = new Api();

    private AppIndex() {
    }
}
