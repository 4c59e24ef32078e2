/*
 * Tests the two push services. The messaging service turns a message's extras into a notification:
 * its text and icon depend on the tipo extra, and tapping it opens the map on that crime. The
 * instance-ID service stores a refreshed token and sends it for the signed-in user. push() builds
 * the message intent, clears earlier notifications and runs the service once, so each call returns
 * only its own notification or null.
 */
package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useApi();
    }

    @Test
    public void pushBecomesANotificationThatOpensTheMapOnThatCrime() throws Exception {
        int coduser = TestSupport.signIn("hal@example.com", "hal");
        // A crime is reported first so the push can carry a real crime code. Tipo 2 with no
        // participante gives the plain comment notification.
        int codcrime = TestSupport.report(coduser, 0, 60.0, 60.0, "Robbed near the market");

        Notification notification = push("2", null, String.valueOf(codcrime), null);

        assertPush(R.string.notification_comment, R.drawable.notification_comments, notification);
        // The pending intent's saved intent is opened by hand as the map screen, which then shows
        // that crime's balloon.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity main = TestSupport.open(MainActivity.class, tap);
        assertEquals("Robbed near the market", TestSupport.balloon(main).getText().toString());

        // The crime was deleted since: the map opens without it.
        TestSupport.call(callback -> DBFunctions.deleteCrime(codcrime, coduser, callback));
        // Clearing the log lets the wait below see only the lookup made by this second opening.
        TestSupport.answered.clear();
        TestSupport.open(MainActivity.class, tap);
        // The map still asks for the deleted crime. The test only waits for that request to be
        // answered.
        TestSupport.await(() -> TestSupport.answered.contains("GET crime/" + codcrime));
    }

    @Test
    public void refreshedTokenIsStoredAndSentForTheSignedInUser() throws Exception {
        int coduser = TestSupport.signIn("ian@example.com", "ian");

        // The token event runs the service once, as happens on a refresh.
        Robolectric.buildService(FirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);

        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, new Usuario().getToken_firebase());
        // The stored token matches the current instance token, and it is sent in the path after
        // the user code.
        assertTrue(TestSupport.sent.contains("PUT user/msg/" + coduser + "/" + token));
    }

    private static Notification push(String tipo, String participante, String codcrime, String views) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        if (tipo != null) intent.putExtra("tipo", tipo);
        if (participante != null) intent.putExtra("participante", participante);
        if (codcrime != null) intent.putExtra("codcrime", codcrime);
        if (views != null) intent.putExtra("views", views);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Earlier notifications are cancelled, so a dropped push reads as null rather than the
        // previous one.
        manager.cancelAll();
        Robolectric.buildService(FirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // The notification is read back by the service's one notification id.
        return shadowOf(manager).getNotification(FirebaseMessagingService.NOTIFICATION_ID);
    }

    private static void assertPush(int text, int icon, Notification notification) {
        assertEquals(RuntimeEnvironment.getApplication().getString(text), shadowOf(notification).getContentText().toString());
        assertEquals(icon, notification.getSmallIcon().getResId());
    }

    @Test
    public void eachPushTypeHasItsTextAndIconWithParticipanteAndViewsDefaultingToZero() {
        // Tipo 1 (like) and tipo 2 (comment) each switch to a participante text when participante
        // is "1". An empty participante falls back to the plain text. Tipos 3 and 4 both use the
        // text icon.
        assertPush(R.string.notification_like, R.drawable.notification_like, push("1", null, "5", null));
        assertPush(R.string.notification_like_participante, R.drawable.notification_like, push("1", "1", "5", null));
        assertPush(R.string.notification_comment_participante, R.drawable.notification_comments, push("2", "1", "5", null));
        assertPush(R.string.notification_comment, R.drawable.notification_comments, push("2", "", "5", null));
        assertPush(R.string.notification_whatsnew, R.drawable.notification_text, push("3", null, "5", null));
        assertPush(R.string.notification_noparticipated, R.drawable.notification_text, push("4", null, "5", null));
        // Tipo 5 puts the views count into the text: 12 gives "seen by 12 people", and a missing
        // count shows as 0.
        assertEquals("Your crime was seen by 12 people", shadowOf(push("5", null, "5", "12")).getContentText().toString());
        assertEquals("Your crime was seen by 0 people", shadowOf(push("5", null, "5", null)).getContentText().toString());
    }

    @Test
    public void pushWithoutTipoOrCodcrimeIsDropped() {
        // A push without tipo, or without codcrime, posts no notification.
        assertNull(push(null, null, "5", null));
        assertNull(push("1", null, null, null));
    }
}
