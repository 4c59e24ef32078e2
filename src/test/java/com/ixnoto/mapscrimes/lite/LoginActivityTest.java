package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherIntentOpensTheSignInScreenWithItsFieldsAndButtons() throws Exception {
        Activity activity = Start.launch();

        assertTrue(activity instanceof LoginActivity);
        for (int id : new int[] {R.id.login_email, R.id.login_password, R.id.btnLogin,
                R.id.btnLoginFacebook, R.id.btnRegister}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }
}
