/*
 * Exercises the profile screen against the in-process API: listing the user's own crimes and
 * returning a picked one to the caller, the empty label, a nickname change through the text input
 * dialog, and the language choice. Each test signs in a fresh account, opens UserActivity with its
 * requests held until its first frame, and then awaits the answers by idling the main looper.
 */
package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useApi();
    }

    @Test
    public void profileShowsTheNicknameAndOwnCrimesAndPickingOneReturnsItToTheMap() throws Exception {
        int coduser = TestSupport.signIn("tom@example.com", "tom");
        // The crime is posted before open, so the profile's list request finds exactly this one.
        int codcrime = TestSupport.report(coduser, 3, 50.0, 50.0, "Taken into a van");

        UserActivity user = TestSupport.open(UserActivity.class, null);
        ListView crimes = user.findViewById(R.id.listViewUserPMyCrimes);
        // Waits until the adapter is set and holds the one crime, because the list is filled only
        // after the answer is handed back.
        TestSupport.await(() -> crimes.getAdapter() != null && crimes.getAdapter().getCount() == 1);

        assertEquals("tom", ((TextView) user.findViewById(R.id.LblUserPApelido)).getText().toString());
        assertEquals(View.INVISIBLE, user.findViewById(R.id.LblUserPCrimeEmpty).getVisibility());
        // Picking the item is expected to set RESULT_OK and put the crime's code under COD_CRIME
        // in the result intent.
        crimes.performItemClick(crimes.getAdapter().getView(0, null, crimes), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(user).getResultCode());
        assertEquals(codcrime, shadowOf(user).getResultIntent().getIntExtra("COD_CRIME", 0));
    }

    @Test
    public void profileWithoutCrimesKeepsTheEmptyLabel() throws Exception {
        TestSupport.signIn("uma@example.com", "uma");

        UserActivity user = TestSupport.open(UserActivity.class, null);
        ListView crimes = user.findViewById(R.id.listViewUserPMyCrimes);
        // Only the adapter is awaited, with no count, because a user without crimes is expected to
        // get an empty one.
        TestSupport.await(() -> crimes.getAdapter() != null);

        assertTrue(user.findViewById(R.id.LblUserPCrimeEmpty).isShown());
    }

    @Test
    public void nicknameChangesAndAnEmptyOneIsRefused() throws Exception {
        int coduser = TestSupport.signIn("vic@example.com", "vic");
        UserActivity user = TestSupport.open(UserActivity.class, null);
        TextView apelido = user.findViewById(R.id.LblUserPApelido);

        // TestSupport.click idles the looper after clicking; without that, ButterKnife would
        // ignore the second click on this view.
        TestSupport.click(user.findViewById(R.id.LayUserChangeNick));
        // An empty nickname is refused with a toast.
        TestSupport.answer("");
        assertEquals(user.getString(R.string.login_nickinputbox_empty), ShadowToast.getTextOfLatestToast());
        TestSupport.click(user.findViewById(R.id.LayUserChangeNick));
        TestSupport.answer("victor");
        TestSupport.await(() -> apelido.getText().toString().equals("victor"));

        assertEquals("victor", new Usuario().GetNick());
        // The route carries both the user code and the new nickname in its path.
        assertTrue(TestSupport.sent.contains("PUT user/" + coduser + "/victor"));
    }

    @Test
    public void languageIsStoredAndAppliedWithARestartMessage() throws Exception {
        TestSupport.signIn("wes@example.com", "wes");
        // The stored language starts as en, so choosing position 2 is a real change.
        new Usuario().setLanguage("en");
        UserActivity user = TestSupport.open(UserActivity.class, null);
        Spinner language = user.findViewById(R.id.spinnerUserLanguage);

        // Position 2 is expected to be Spanish; choosing it stores the code, updates the
        // application's locale and shows the restart message.
        language.setSelection(2);
        TestSupport.await(() -> TestSupport.shows(user, R.string.userprofile_restart));

        assertEquals("es", new Usuario().GetLanguage());
        assertEquals("es", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
    }
}
