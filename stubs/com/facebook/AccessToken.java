/** Stand-in for the Facebook SDK's AccessToken (sign-in service, not rebuilt here): the signed-in local account. */
package com.facebook;

/**
 * Names the signed-in account.
 */
public final class AccessToken {
    private final String userId;
    private final String name;

    /**
     * The account with this user id and name.
     */
    public AccessToken(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    String getUserId() {
        return userId;
    }

    String getName() {
        return name;
    }
}
