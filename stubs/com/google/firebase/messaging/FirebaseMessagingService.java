/** Stand-in for Firebase's FirebaseMessagingService (push service, not rebuilt here): a push is a service start. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Delivers a push when started with action com.google.firebase.MESSAGING_EVENT: the intent's
 * string extras become the {@link RemoteMessage} data passed to
 * {@link #onMessageReceived(RemoteMessage)}.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Called for each message. Does nothing by default.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Builds a {@link RemoteMessage} from the intent's extras and delivers it; a null intent
     * does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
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
