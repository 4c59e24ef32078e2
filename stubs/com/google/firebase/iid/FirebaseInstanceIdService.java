/** Stand-in for Firebase's FirebaseInstanceIdService (push service, not rebuilt here): starting it refreshes the token. */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started through its manifest intent filter (action com.google.firebase.INSTANCE_ID_EVENT);
 * each start calls {@link #onTokenRefresh()}.
 */
public class FirebaseInstanceIdService extends Service {

    /**
     * Called when the token is refreshed. Does nothing by default.
     */
    public void onTokenRefresh() {
    }

    /**
     * Calls {@link #onTokenRefresh()}; a null intent does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onTokenRefresh();
        }
        return START_NOT_STICKY;
    }

    /**
     * Not bindable.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
