/*
 * Stores user identity, login flag, language, last map area, rating and a token in one private
 * shared-preferences file. Each instance opens the same file through the application context, so
 * separate instances see the same values. Every setter commits synchronously before returning.
 * Getters fall back to fixed defaults when a key is absent: "error" for strings, -1 for the user
 * code and 0 for the rating.
 */
package com.ixnoto.mapscrimes.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class Usuario {

    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private static final String PREFS_NAME = "CrimeMapsPrefsFile";
    private static final String FIELD_COD_USER = "COD_USER";
    private static final String FIELD_NICK_USER = "NICK_USER";
    private static final String TOKEN_FIREBASE = "TOKEN_FIREBASE";
    private static final String keylogged = "hasLoggedIn";
    private static final String keylanguage = "language";
    private static final String TOKEN_RATING = "RATING";


    public Usuario(){
        // Each instance holds its own editor, but all of them write to the same preferences file.
        settings =  AppContext.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
    }


    public void setUserInfo(int usercod, String usernick){
        editor.putInt(FIELD_COD_USER, usercod);
        editor.putString(FIELD_NICK_USER, usernick);
        // commit writes synchronously, so a value is readable by any other instance as soon as
        // this returns.
        editor.commit();
    }

    public String GetNick(){
        return settings.getString(FIELD_NICK_USER, "error");
    }

    public int getCodUser(){
        return settings.getInt(FIELD_COD_USER, -1);
    }

    public boolean GetLoggedIn(){
        return settings.getBoolean(keylogged, false);
    }

    public String GetLanguage(){
        // When no language is saved, the device locale picks one of en, pt or es; for example a
        // default language of "pt" yields "pt". Any other locale leaves the result empty, and
        // nothing is stored here.
        String r = settings.getString(keylanguage, "");
        if (r.equals("")) {
            String dl = Locale.getDefault().getLanguage();
            if (dl.contains("en")) r = "en";
            else if (dl.contains("pt")) r = "pt";
            else if (dl.contains("es")) r = "es";
        }
        return r;
    }

    public void setLocale(String lang) {
        // Changes the locale of the application-wide Resources configuration; the preference
        // itself is not touched.
        Locale myLocale = new Locale(lang);
        Resources res = AppContext.getAppContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    public void SetLoggedIn(boolean loggined){
        editor.putBoolean(keylogged, loggined);
        editor.commit();
    }

    //region Last Position
    public void SetUserLastPosition(LatLngBounds area){
        // Corners are stored as floats, so about seven significant digits of each coordinate
        // survive.
        editor.putFloat("N_LAT", (float) area.northeast.latitude);
        editor.putFloat("N_LNG", (float) area.northeast.longitude);
        editor.putFloat("S_LAT", (float) area.southwest.latitude);
        editor.putFloat("S_LNG", (float) area.southwest.longitude);
        editor.commit();
    }

    public LatLngBounds GetUserLastPosition(){
        LatLngBounds r = null;
        Float N_LAT = settings.getFloat("N_LAT", 0);
        Float N_LNG = settings.getFloat("N_LNG", 0);
        Float S_LAT = settings.getFloat("S_LAT", 0);
        Float S_LNG = settings.getFloat("S_LNG", 0);
        // A zero coordinate means no position has been stored yet
        if (N_LAT != 0 && N_LNG != 0 && S_LAT != 0 && S_LNG != 0){
            LatLng southwest = new LatLng(S_LAT, S_LNG);
            LatLng northeast = new LatLng(N_LAT, N_LNG);
            // Including both corners rebuilds the same rectangle that was saved.
            r = new LatLngBounds.Builder().include(northeast).include(southwest).build();
        }
        return r;
    }
    //endregion

    public void setLanguage(String lang){
        editor.putString(keylanguage, lang);
        editor.commit();
        // The code is committed before the locale is applied, so it persists even if applying it
        // fails.
        setLocale(lang);
    }

    public void setNickname(String nickname){
        editor.putString(FIELD_NICK_USER, nickname);
        editor.commit();
    }

    public String getToken_firebase(){
        return settings.getString(TOKEN_FIREBASE, "error");
    }

    public void setToken_firebase(String token){
        editor.putString(TOKEN_FIREBASE, token);
        editor.commit();
    }


    /**
     * Expects an object with a data member holding COD_USER as an int and NICK_USER as a string. A
     * missing or mistyped member throws before setUserInfo runs, so nothing stored changes and the
     * exception is only printed.
     */
    public void getUserFromJSON(JSONObject jobj){
        try {
            JSONObject d =  jobj.getJSONObject("data");
            int coduser = d.getInt(FIELD_COD_USER);
            String nick = d.getString(FIELD_NICK_USER);
            setUserInfo(coduser, nick);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setUserRating(int rating){
        editor.putInt(TOKEN_RATING, rating);
        editor.commit();
    }

    public int getUserRating(){
        return settings.getInt(TOKEN_RATING, 0);
    }
}
