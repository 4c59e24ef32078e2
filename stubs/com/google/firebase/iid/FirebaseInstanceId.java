/** Stand-in for Firebase's FirebaseInstanceId (push service, not rebuilt here): a random token kept for the process. */
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Hands out this app instance's push token.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    /**
     * The one instance.
     */
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * The token, made from a random UUID on first use and the same for the rest of the process.
     */
    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
