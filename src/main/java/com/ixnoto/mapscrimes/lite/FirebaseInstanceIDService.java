package com.ixnoto.mapscrimes.lite;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (refreshedToken == null) {
            Log.d("FirebaseIIDService", "Token Not Registered");
            return;
        }

        Usuario usuario = new Usuario();
        usuario.setToken_firebase(refreshedToken);
        int coduser = usuario.getCodUser();

        if (coduser > 0) {
            DBFunctions.putMsgToken(coduser, refreshedToken, new DBFunctions.DBFunctionCallbackInterface() {
                @Override
                public void onRequestFinish(String result) {
                }

                @Override
                public void onRequestError(String error) {
                }
            });
        }
    }

}
