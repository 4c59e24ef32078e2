/*
 * Turns the data payload of an incoming push message into one system notification that opens
 * MainActivity on a given crime. onMessageReceived reads the string fields tipo, participante,
 * codcrime and views, parses them to ints and passes them to createNotification.
 * createNotification picks an icon and text by tipo, builds a PendingIntent carrying codcrime and
 * posts the notification. Every notification is posted under the same NOTIFICATION_ID, so a new
 * one replaces the one shown before.
 */
package com.ixnoto.mapscrimes.lite;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * Fixed id passed to notify; because it is reused, only the latest message stays in the tray.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String stipo = remoteMessage.getData().get("tipo");
        String sparticipante = remoteMessage.getData().get("participante");
        String scodcrime = remoteMessage.getData().get("codcrime");
        String sviews = remoteMessage.getData().get("views");

        // A message without tipo or codcrime shows nothing; a present value that is not a decimal
        // integer, such as "1a", makes parseInt throw NumberFormatException.
        if (stipo != null && scodcrime != null) {
            int tipo = Integer.parseInt(stipo);
            // participante and views are optional, and an absent or empty value counts as 0.
            int participante = 0;
            if (sparticipante != null && !sparticipante.isEmpty())
                participante = Integer.parseInt(sparticipante);
            int codcrime = Integer.parseInt(scodcrime);
            int views=0;
            if (sviews != null && !sviews.isEmpty())
                views = Integer.parseInt(sviews);

            createNotification(tipo, participante, codcrime, views);
        }
    }

    private void createNotification(int tipo, int participante, int codcrime, int views) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // The crime code goes in as an int extra, and alert is set to 0.
        notificationIntent.putExtra("codcrime", codcrime);
        notificationIntent.putExtra("alert", 0);
        // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity has the activities above it
        // cleared and receives this intent instead of a new instance being created.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT cancels an earlier PendingIntent with request code 0, so a tap
        // delivers this message's codcrime rather than an older one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        // For a tipo outside 1 to 5, no branch runs, so icone stays 0 and texto stays empty.
        int icone = 0;
        String texto = "";
        // For tipo 1 and 2, participante 0 selects the plain string and any other value selects
        // the _participante variant.
        if (tipo == 1) {
            icone = R.drawable.notification_like;
            if (participante == 0)
                texto = getString(R.string.notification_like);
            else
                texto = getString(R.string.notification_like_participante);
        } else if (tipo == 2) {
            icone = R.drawable.notification_comments;
            if (participante == 0)
                texto = getString(R.string.notification_comment);
            else
                texto = getString(R.string.notification_comment_participante);
        } else if (tipo == 3) {
            icone = R.drawable.notification_text;
            texto = getString(R.string.notification_whatsnew);
        } else if (tipo == 4) {
            icone = R.drawable.notification_text;
            texto = getString(R.string.notification_noparticipated);
        } else if (tipo == 5) {
            icone = R.drawable.notification_text;
            // Example: views 12 gives notification_views + " 12 " + notification_views_people.
            texto = getString(R.string.notification_views) + " " + String.valueOf(views) + " " + getString(R.string.notification_views_people);
        }


        // Auto-cancel removes the notification when it is tapped, and the defaults use the system
        // sound, vibration and lights.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(icone)
                        .setContentTitle("CrimeMaps")
                        .setAutoCancel(true)
                        .setContentText(texto)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
