/*
 * Tests the registration form. fill() opens a fresh screen, types the five fields and presses
 * register. A free e-mail is registered, the screen closes, and the account can then sign in. A
 * taken e-mail keeps the form open with a message, and bad input is caught field by field before
 * any request.
 */
package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useApi();
    }

    private static LoginRegisterActivity fill(String name, String nick, String email, String password, String confirm) {
        LoginRegisterActivity register = TestSupport.open(LoginRegisterActivity.class, null);
        ((TextView) register.findViewById(R.id.reg_fullname)).setText(name);
        ((TextView) register.findViewById(R.id.reg_nick)).setText(nick);
        ((TextView) register.findViewById(R.id.reg_email)).setText(email);
        ((TextView) register.findViewById(R.id.reg_password)).setText(password);
        ((TextView) register.findViewById(R.id.reg_password_confirm)).setText(confirm);
        register.findViewById(R.id.btnRegister).performClick();
        return register;
    }

    @Test
    public void freeEmailIsRegisteredAndTheScreenCloses() throws Exception {
        LoginRegisterActivity register = fill("Xena Lima", "xena", "xena@example.com", "secret", "secret");

        TestSupport.await(register::isFinishing);
        assertTrue(TestSupport.shows(register, R.string.register_success));
        // Signing in with the new details answers success 1, which shows the account exists.
        assertEquals(1, TestSupport.call(callback -> DBFunctions.getUserEmailLogin("xena@example.com", "secret", callback))
                .getInt("success"));
    }

    @Test
    public void takenEmailGetsAMessage() throws Exception {
        TestSupport.signUp("yuri@example.com", "secret", "yuri");

        LoginRegisterActivity register = fill("Yuri Dias", "yuri2", "yuri@example.com", "secret", "secret");

        TestSupport.await(() -> TestSupport.shows(register, R.string.register_email_already_registered));
        // The form stays visible after the taken-e-mail message.
        assertTrue(register.findViewById(R.id.form_view).isShown());
    }

    @Test
    public void formIsCheckedInFieldOrderAndOnlyTheFirstBadFieldGetsTheError() throws Exception {
        // Each row fills one more field than the one before, so row i fails exactly at fields[i]
        // with errors[i]. For example, row 3 has "zoe@" and gets the invalid-email error on the
        // e-mail field. " abcd " fails the minimum length, and "secrets" fails the confirmation.
        String[][] cases = {
                {"", "", "", "", ""},
                {"Zoe", "", "", "", ""},
                {"Zoe", "zoe", "", "", ""},
                {"Zoe", "zoe", "zoe@", "", ""},
                {"Zoe", "zoe", "zoe@example.com", " abcd ", ""},
                {"Zoe", "zoe", "zoe@example.com", "secret", "secrets"}};
        int[] fields = {R.id.reg_fullname, R.id.reg_nick, R.id.reg_email, R.id.reg_email, R.id.reg_password,
                R.id.reg_password_confirm};
        int[] errors = {R.string.register_field_name, R.string.register_field_nickname, R.string.register_field_email,
                R.string.register_field_email_invalid, R.string.register_field_password_min,
                R.string.register_field_password_confirmation};
        for (int i = 0; i < cases.length; i++) {
            LoginRegisterActivity register = fill(cases[i][0], cases[i][1], cases[i][2], cases[i][3], cases[i][4]);
            // Every other field must show no error, so checking stops at the first bad field.
            for (int field : fields) {
                CharSequence error = ((TextView) register.findViewById(field)).getError();
                assertEquals(field == fields[i] ? register.getString(errors[i]) : null, error == null ? null : error.toString());
            }
        }
        // None of the rows sent a request.
        assertTrue(TestSupport.sent.isEmpty());
    }
}
