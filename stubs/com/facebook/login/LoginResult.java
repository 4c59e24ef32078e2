/** Stand-in for the Facebook SDK's LoginResult (sign-in service, not rebuilt here): the outcome of a sign-in. */
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * A successful sign-in.
 */
public final class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The signed-in account.
     */
    public AccessToken getAccessToken() {
        return accessToken;
    }
}
