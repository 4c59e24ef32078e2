package com.ixnoto.mapscrimes.lite;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue that DBFunctions sends every request through.
 */
public final class VolleySingleton {

    private static VolleySingleton mInstance;
    private final RequestQueue mRequestQueue;

    private VolleySingleton() {
        mRequestQueue = Volley.newRequestQueue(AppContext.getAppContext());
    }

    /**
     * Creates the queue lazily on the first call, using the application context. Being
     * synchronized keeps two threads calling at the same time from building two queues.
     */
    public static synchronized VolleySingleton getInstance() {
        if (mInstance == null) {
            mInstance = new VolleySingleton();
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
