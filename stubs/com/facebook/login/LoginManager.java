/** Stand-in for the Facebook SDK's LoginManager (sign-in service, not rebuilt here): signs in one local account. */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Signs in the local account whose id and name come from the system properties facebook.id and
 * facebook.name (defaults "1000" and "Local User").
 */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    /**
     * The one instance.
     */
    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the callback that sign-ins report to, replacing any earlier one.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Signs in the local account and posts the success to the registered callback on the main
     * Looper. Nothing is reported when no callback is registered.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        if (target == null) {
            return;
        }
        AccessToken accessToken = new AccessToken(System.getProperty("facebook.id", "1000"),
                System.getProperty("facebook.name", "Local User"));
        final LoginResult result = new LoginResult(accessToken);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onSuccess(result);
            }
        });
    }
}
