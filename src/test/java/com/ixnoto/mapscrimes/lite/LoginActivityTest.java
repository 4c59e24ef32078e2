/*
 * Tests the sign-in screen that the launcher opens. The tests cover its fields, e-mail sign-in, a
 * stored session that skips the form, a wrong password, and Facebook sign-in for new and known
 * accounts. The last test covers the form checks that run before any request. Each test launches
 * through Start.launch and waits for the activity to finish or for a message, because requests
 * answer asynchronously. The sent list is checked for the requests the screen made.
 */
package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useApi();
    }

    @Test
    public void launcherIntentOpensTheSignInScreenWithItsFieldsAndButtons() throws Exception {
        Activity activity = Start.launch();

        assertTrue(activity instanceof LoginActivity);
        for (int id : new int[] {R.id.login_email, R.id.login_password, R.id.btnLogin,
                R.id.btnLoginFacebook, R.id.btnRegister}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void emailSignInThroughTheFormStoresTheUserAndOpensTheMap() throws Exception {
        // A password may hold any character, "/" and "#" too.
        int coduser = TestSupport.signUp("ana@example.com", "se/cret #1", "ana");
        Activity login = Start.launch();

        ((TextView) login.findViewById(R.id.login_email)).setText("ana@example.com");
        ((TextView) login.findViewById(R.id.login_password)).setText("se/cret #1");
        login.findViewById(R.id.btnLogin).performClick();
        // Success finishes the login screen, starts the map, and stores the user's code and nick.
        TestSupport.await(login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Usuario usuario = new Usuario();
        assertTrue(usuario.GetLoggedIn());
        assertEquals(coduser, usuario.getCodUser());
        assertEquals("ana", usuario.GetNick());
    }

    @Test
    public void storedSessionGoesStraightToTheMapSendingTheTokenInTheStoredLanguage() throws Exception {
        int coduser = TestSupport.signIn("ivo@example.com", "ivo");
        Usuario usuario = new Usuario();
        usuario.setToken_firebase("token-ivo");
        // The stored language is pt while the app runs in English. Launching must switch the
        // configuration to pt.
        usuario.setLanguage("pt");
        RuntimeEnvironment.getApplication().getResources().getConfiguration().setLocale(Locale.ENGLISH);

        Activity login = Start.launch();

        // With a stored session the screen finishes at once: it starts the map and sends the
        // stored token for the user.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TestSupport.sent.contains("PUT user/msg/" + coduser + "/token-ivo"));
        assertEquals("pt", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void wrongPasswordShowsTheInvalidUserMessage() throws Exception {
        TestSupport.signUp("jon@example.com", "secret1", "jon");
        Activity login = Start.launch();

        ((TextView) login.findViewById(R.id.login_email)).setText("jon@example.com");
        ((TextView) login.findViewById(R.id.login_password)).setText("secret2");
        login.findViewById(R.id.btnLogin).performClick();

        TestSupport.await(() -> TestSupport.shows(login, R.string.login_invalid_user_password));
        // A refused password leaves no stored session.
        assertFalse(new Usuario().GetLoggedIn());
    }

    @Test
    public void newFacebookAccountIsAskedForANicknameThenOpensTheMap() throws Exception {
        // Sets the Facebook account id that this test's sign-in gets. No account exists for it
        // yet, so a nickname dialog appears.
        System.setProperty("facebook.id", "fb-new");
        Activity login = Start.launch();

        login.findViewById(R.id.btnLoginFacebook).performClick();
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // An empty nickname is refused with a toast. A nickname of only spaces ends with the
        // invalid-user message, and a real nickname creates the account.
        TestSupport.answer("");
        assertEquals(login.getString(R.string.login_nickinputbox_empty), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.btnLoginFacebook).performClick();
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        TestSupport.answer("   ");
        TestSupport.await(() -> login.getString(R.string.login_invalid_user_password).equals(ShadowToast.getTextOfLatestToast()));
        login.findViewById(R.id.btnLoginFacebook).performClick();
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        TestSupport.answer("newbie");
        TestSupport.await(login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("newbie", new Usuario().GetNick());
        assertTrue(TestSupport.sent.contains("POST user/facebook"));
    }

    @Test
    public void knownFacebookAccountOpensTheMap() throws Exception {
        System.setProperty("facebook.id", "fb-known");
        // The account is created first, so signing in asks for no nickname.
        TestSupport.call(callback -> DBFunctions.postUserFacebook("fb-known", "Known", "known", callback));
        Activity login = Start.launch();

        login.findViewById(R.id.btnLoginFacebook).performClick();
        TestSupport.await(login::isFinishing);

        assertEquals("known", new Usuario().GetNick());
        assertTrue(new Usuario().GetLoggedIn());
    }

    @Test
    public void signInFormChecksTheEmailThenThePasswordLengthBeforeAnyRequest() throws Exception {
        // The cases are an empty e-mail, a malformed e-mail, and a password that is 7 characters
        // with its spaces but 4 without. The third is refused for length, so the check counts the
        // trimmed password. Each case expects its error on the field given in fields.
        String[][] cases = {{"", "secret"}, {"not-an-email", "secret"}, {"ana@example.com", "  abcd "}};
        int[] fields = {R.id.login_email, R.id.login_email, R.id.login_password};
        int[] errors = {R.string.register_field_email, R.string.register_field_email_invalid,
                R.string.register_field_password_min};
        for (int i = 0; i < cases.length; i++) {
            Activity login = Start.launch();
            ((TextView) login.findViewById(R.id.login_email)).setText(cases[i][0]);
            ((TextView) login.findViewById(R.id.login_password)).setText(cases[i][1]);
            login.findViewById(R.id.btnLogin).performClick();
            assertEquals(login.getString(errors[i]), ((TextView) login.findViewById(fields[i])).getError().toString());
        }
        // None of the three cases sent a request.
        assertTrue(TestSupport.sent.isEmpty());
    }
}
