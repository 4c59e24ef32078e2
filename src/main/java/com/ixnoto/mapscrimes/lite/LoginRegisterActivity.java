/*
 * Registration form for a new email account. A click on btnRegister validates the fields, shows
 * progress and asks DBFunctions whether the email is already registered. Only when it is not does
 * registerUser post the new user. On success it shows a message and finishes. Every callback path
 * turns the progress indicator off again.
 */
package com.ixnoto.mapscrimes.lite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class LoginRegisterActivity extends AppCompatActivity {
    @BindView(R.id.activity_login_register)
    View viewMain;

    @BindView(R.id.reg_email)
    TextView email;

    @BindView(R.id.reg_fullname)
    TextView name;

    @BindView(R.id.reg_nick)
    TextView nick;

    @BindView(R.id.reg_password)
    TextView password;

    @BindView(R.id.reg_password_confirm)
    TextView password_confirm;

    @BindView(R.id.login_progress)
    View mProgressView;

    @BindView(R.id.form_view)
    View mFormView;

    @OnClick(R.id.btnRegister)
    public void submitRegister(View view) {
        // When validation fails, nothing is sent and the progress indicator is not shown.
        if(validateForm()) {
            Utils.showProgress(true, mFormView, mProgressView);

            String strEmail = email.getText().toString();
            DBFunctions.isUserEmailExists(strEmail, new DBFunctions.DBFunctionCallbackInterface() {
                @Override
                public void onRequestFinish(String result) {
                    // A true result means the email is already taken.
                    boolean existe =  DBFunctions.getJSONObjectBoolean(result);
                    if (!existe)
                        registerUser();
                    else {
                        Utils.showMessage(viewMain,R.string.register_email_already_registered);
                        Utils.showProgress(false, mFormView, mProgressView);
                    }
                }

                @Override
                public void onRequestError(String error) {
                    // If the existence check fails, the progress indicator is hidden and no
                    // message is shown.
                    Utils.showProgress(false, mFormView, mProgressView);
                }
            });
        }
    }

    /**
     * Stops at the first failing field, in this order: name, nick, empty email, invalid email, a
     * password shorter than 5 characters after trimming, then a confirmation mismatch. Both
     * passwords are trimmed before comparing, so "secret " and "secret" count as equal.
     */
    private boolean validateForm() {
        boolean retorno=true;
        String strnome,strnick,stremail,strpass,strpass_conf;

        strnome = name.getText().toString();
        strnick = nick.getText().toString();
        stremail = email.getText().toString();
        strpass = password.getText().toString();
        strpass_conf = password_confirm.getText().toString();

        if(Utils.IsStrNull(strnome)) {
            name.setError(getString(R.string.register_field_name));
            name.requestFocus();
            retorno = false;
        } else if(Utils.IsStrNull(strnick)) {
            nick.setError(getString(R.string.register_field_nickname));
            nick.requestFocus();
            retorno = false;
        } else if(Utils.IsStrNull(stremail)) {
            email.setError(getString(R.string.register_field_email));
            email.requestFocus();
            retorno = false;
        } else if(!Utils.isValidEmail(stremail)) {
            email.setError(getString(R.string.register_field_email_invalid));
            email.requestFocus();
            retorno = false;
        } else if(Utils.IsStrNull(strpass) || strpass.trim().length()<5) {
            password.setError(getString(R.string.register_field_password_min));
            password.requestFocus();
            retorno = false;
        } else if(!strpass_conf.trim().equals(strpass.trim())) {
            password_confirm.setError(getString(R.string.register_field_password_confirmation));
            password_confirm.requestFocus();
            retorno = false;
        }

        return retorno;
    }

    private void registerUser(){
        // The values are read from the views again here rather than passed on from the validation
        // step.
        String strEmail = email.getText().toString();
        String strName = name.getText().toString();
        String strNick = nick.getText().toString();
        // The password is sent untrimmed, although validation compared trimmed values.
        String strPassword = password.getText().toString();

        DBFunctions.postUserEmail(strEmail, strName, strNick, strPassword, new DBFunctions.DBFunctionCallbackInterface() {
            @Override
            public void onRequestFinish(String result) {
                // After the message, finish closes the form and returns to the previous activity.
                Utils.showMessage(viewMain,R.string.register_success);
                Utils.showProgress(false,mFormView,mProgressView);
                finish();
            }

            @Override
            public void onRequestError(String error) {
                Utils.showProgress(false,mFormView,mProgressView);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        // No other setup happens here; all behaviour comes from the bound views and the click
        // handler.
        ButterKnife.bind(this);
    }
}
