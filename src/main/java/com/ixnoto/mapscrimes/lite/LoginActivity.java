/*
 * Login screen offering email and password login, Facebook login, or a link to registration.
 * onCreate binds the views and creates a Usuario. If that user is already logged in, it goes
 * straight to MainActivity. It then prepares FacebookAuth with a callback that opens MainActivity,
 * and applies any saved language. Email login validates the form, calls
 * DBFunctions.getUserEmailLogin, loads the user from the JSON reply, marks the user logged in and
 * goes through callMainActivity. callMainActivity first sends the Firebase token to the server
 * when one is stored. onActivityResult forwards every result to FacebookAuth.
 */
package com.ixnoto.mapscrimes.lite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.activity_login)
    View viewMain;

    @BindView(R.id.login_email)
    TextView email;

    @BindView(R.id.login_password)
    TextView password;

    @BindView(R.id.login_progress)
    View mProgressView;

    @BindView(R.id.form_view)
    View mFormView;

    private Usuario usuario;
    /**
     * Static so getAppContext can be read without an instance; it stays null until onCreate calls
     * setAppContext.
     */
    private static Context mAppContext;


    private FacebookAuth facebook;


    @OnClick(R.id.btnLoginFacebook)
    public void submit(View view) {
        facebook.callFacebookAuth(this);
    }

    @OnClick(R.id.btnRegister)
    public void submitRegister(View view) {
        Intent intent = new Intent(AppContext.getAppContext(), LoginRegisterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btnLogin)
    public void submitLogin(View view) {
        if(validateForm()) {

            DBFunctions.getUserEmailLogin(email.getText().toString(), password.getText().toString(), new DBFunctions.DBFunctionCallbackInterface() {
                @Override
                public void onRequestFinish(String result) {
                    JSONObject json = DBFunctions.getJSONObject(result);
                    // A reply that does not parse to a JSON object is treated as wrong
                    // credentials, with the same message as a request error.
                    if(json!=null) {

                        usuario.getUserFromJSON(json);
                        usuario.SetLoggedIn(true);

                        callMainActivity();
                    } else
                        Utils.showMessage(viewMain,R.string.login_invalid_user_password);
                }
                @Override
                public void onRequestError(String error) {
                    Utils.showMessage(viewMain,R.string.login_invalid_user_password);
                }
            });
        }
    }

    public static Context getAppContext() { return mAppContext; }
    /**
     * Writes the static field through an instance.
     */
    public void setAppContext(Context c) {this.mAppContext = c; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        setAppContext(getApplicationContext());

        usuario = new Usuario();

        // callMainActivity starts MainActivity and finishes, but onCreate keeps going and still
        // sets up FacebookAuth and the locale below.
        if(usuario.GetLoggedIn()) {
            callMainActivity();
        }

        facebook = new FacebookAuth(usuario);
        facebook.prepareFacebookAuth(new FacebookAuth.FacebookAuthCallback() {
            @Override
            public void onRequestFinish() {
                Intent intent = new Intent(AppContext.getAppContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });



        // An empty language means none was saved, and the locale is left as it is.
        if(!usuario.GetLanguage().equals("")) {
            usuario.setLocale(usuario.GetLanguage());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        facebook.onActivityResult(requestCode,resultCode,data);
    }


    /**
     * Checks the fields in order and stops at the first failure, putting the error and focus on
     * that field: empty email, invalid email, then a password shorter than 5 characters after
     * trimming. For example, "  abcd " fails with 4 characters.
     */
    private boolean validateForm() {
        boolean retorno=true;
        String stremail,strpass;

        stremail = email.getText().toString();
        strpass = password.getText().toString();

        if(Utils.IsStrNull(stremail)) {
            email.setError(getString(R.string.register_field_email));
            email.requestFocus();
            retorno = false;
        } else if(!Utils.isValidEmail(stremail)) {
            email.setError(getString(R.string.register_field_email_invalid));
            email.requestFocus();
            retorno = false;
        }else if(Utils.IsStrNull(strpass) || strpass.trim().length()<5) {
            password.setError(getString(R.string.register_field_password_min));
            password.requestFocus();
            retorno = false;
        }
        return retorno;
    }

    private void callMainActivity(){
        // Token registration runs in the background: both callbacks are empty, and MainActivity is
        // started without waiting for the reply.
        if(!usuario.getToken_firebase().equals("")) {
            DBFunctions.putMsgToken(usuario.getCodUser(), usuario.getToken_firebase(), new DBFunctions.DBFunctionCallbackInterface() {
                @Override
                public void onRequestFinish(String result) {
                }

                @Override
                public void onRequestError(String error) {
                }
            });
        }

        Intent intent = new Intent(AppContext.getAppContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }
}
