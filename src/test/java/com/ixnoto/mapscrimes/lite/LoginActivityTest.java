package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        int coduser = TestSupport.signUp("ana@example.com", "secret1", "ana");
        Activity login = Start.launch();

        ((TextView) login.findViewById(R.id.login_email)).setText("ana@example.com");
        ((TextView) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        TestSupport.await(login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Usuario usuario = new Usuario();
        assertTrue(usuario.GetLoggedIn());
        assertEquals(coduser, usuario.getCodUser());
        assertEquals("ana", usuario.GetNick());
    }
}
