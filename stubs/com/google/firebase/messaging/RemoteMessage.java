/** Stand-in for Firebase's RemoteMessage (push service, not rebuilt here): the data of one push. */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message and its data map.
 */
public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    /**
     * Takes the bundle's string values as the data; other values and a null bundle are ignored.
     */
    @SuppressWarnings("deprecation")
    public RemoteMessage(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
    }

    /**
     * The message data, key to value.
     */
    public Map<String, String> getData() {
        return data;
    }
}
