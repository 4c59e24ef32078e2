/*
 * Signs a user in with Facebook and links the Facebook account to a server user stored in the
 * given Usuario. The calls must come in order: prepareFacebookAuth creates the CallbackManager and
 * registers the login callback, then callFacebookAuth starts login from an activity. That activity
 * must forward its onActivityResult here so the SDK can deliver the result. After a successful
 * login, a Graph "me" request yields the id and name. checkLoginFacebook looks that id up on the
 * server and, if no user comes back, asks for a nick and registers one. registerUserFacebook then
 * stores the user code and nick and fires the finish callback.
 */
package com.ixnoto.mapscrimes.lite;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookAuth {

    /**
     * Receives the server user code and nick once login completes.
     */
    private Usuario usuario;
    /**
     * Set by callFacebookAuth and later used to show the nick dialog, so login has to start
     * through that method.
     */
    private Activity activity;
    private CallbackManager callbackManager;
    private FacebookAuthCallback returncallback;

    interface FacebookAuthCallback {
        void onRequestFinish();
    }

    public FacebookAuth(Usuario usr) {
        usuario = usr;
    }

    public final void callFacebookAuth(Activity act) {
        activity = act;
        // Requests only the public_profile and user_friends read permissions.
        LoginManager.getInstance().logInWithReadPermissions(act, Arrays.asList("public_profile", "user_friends"));
    }

    public void prepareFacebookAuth(FacebookAuthCallback callback) {
        returncallback = callback;

        // Initialises the SDK with AppContext's context before the CallbackManager is created.
        FacebookSdk.sdkInitialize(AppContext.getAppContext());
        // Callback registration
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject me, GraphResponse response) {
                        // A Graph error ends the flow with the generic login message, and the
                        // finish callback never runs.
                        if (response.getError() != null) {
                            // handle error
                            Utils.showMessage(R.string.login_invalid_user_password);
                        } else {
                            // optString returns "" instead of throwing when a field is absent.
                            String id = me.optString("id");
                            String name = me.optString("name");

                            checkLoginFacebook(id, name);
                        }
                    }
                });
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                Utils.showMessage(R.string.login_invalid_user_password);
            }
        });
    }

    private void checkLoginFacebook(final String facebookid, final String name) {
        DBFunctions.getUserFacebook(facebookid, new DBFunctions.DBFunctionCallbackInterface() {
            @Override
            public void onRequestFinish(String result) {
                JSONObject json = DBFunctions.getJSONObject(result);

                // Any null from getJSONObject, including an unparsable body, is treated as a new
                // user and starts registration.
                if (json == null) {
                    //Registrar
                    Utils.InputBox(activity, R.string.login_nickinputbox_title, R.string.login_nickinputbox_message, new Utils.MessageCallbackInterface() {
                        @Override
                        public void onRequestFinish(String result) {
                            // An empty nick stops registration with a message instead of posting.
                            if (Utils.IsStrNull(result)) {
                                Utils.showMessage(R.string.login_nickinputbox_empty);
                            } else {
                                DBFunctions.postUserFacebook(facebookid, name, result, new DBFunctions.DBFunctionCallbackInterface() {
                                    @Override
                                    public void onRequestFinish(String result) {
                                        JSONObject json = DBFunctions.getJSONObject(result);
                                        // The registration reply goes through the same parser as a
                                        // lookup, with the new user expected under data.
                                        registerUserFacebook(json);
                                    }

                                    @Override
                                    public void onRequestError(String error) {
                                        Utils.showMessage(R.string.login_invalid_user_password);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    registerUserFacebook(json);
                }
            }

            @Override
            public void onRequestError(String error) {
                Utils.showMessage(R.string.login_invalid_user_password);
            }
        });
    }

    private void registerUserFacebook(JSONObject json) {

        try {
            // A null reply is folded into the JSONException path, so a missing or failed user
            // shows the single login error.
            if (json == null) throw new JSONException("no user data");
            JSONObject json_user = json.getJSONObject("data");
            int coduser = json_user.getInt("COD_USER");
            // Stores the nick after RemoveBadChars, not exactly as the server sent it.
            String nick = Utils.RemoveBadChars(json_user.getString("NICK_USER"));
            usuario.setUserInfo(coduser, nick);
            usuario.SetLoggedIn(true);
            // The callback runs only after the user has been stored and marked as logged in.
            returncallback.onRequestFinish();
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showMessage(R.string.login_invalid_user_password);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // callbackManager exists only after prepareFacebookAuth, so calling this before it throws
        // a NullPointerException.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
