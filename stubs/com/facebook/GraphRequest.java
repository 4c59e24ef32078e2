/** Stand-in for the Facebook SDK's GraphRequest (sign-in service, not rebuilt here): "me" is answered from the access token. */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request about the signed-in account.
 */
public final class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /**
     * A request for the account of the token.
     */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Posts the answer {"id": ..., "name": ...} to the callback on the main Looper.
     */
    public void executeAsync() {
        Map<String, String> me = new LinkedHashMap<>();
        me.put("id", accessToken.getUserId());
        me.put("name", accessToken.getName());
        final JSONObject object = new JSONObject(me);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(object, new GraphResponse());
            }
        });
    }

    /**
     * Receives the answer of a request.
     */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
