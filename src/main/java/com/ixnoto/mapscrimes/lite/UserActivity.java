/*
 * Shows the stored nickname, the crimes the user has reported (fetched asynchronously from the
 * server) and a spinner for the app language, with preferences read and written through a Usuario.
 * Picking a crime returns its code to the calling activity and closes the screen. If an
 * interstitial ad has finished loading, the ad is shown first and the return waits for its close
 * callback, which reads the code kept in a field at click time.
 */
package com.ixnoto.mapscrimes.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.ixnoto.mapscrimes.lite.adapters.LatestUpdatesAdapter;
import com.ixnoto.mapscrimes.lite.models.InfoUpdate;

import java.util.ArrayList;

import org.json.JSONArray;

public class UserActivity extends AppCompatActivity {


    public static final int REQUEST_CODE_UserActivity = 400;
    @BindView(R.id.LblUserPApelido) TextView lblapelido;
    @BindView(R.id.LblUserPCrimeEmpty) TextView lblcrimeempty;
    @BindView(R.id.listViewUserPMyCrimes)  ListView lstupdates;
    @BindView(R.id.spinnerUserLanguage) Spinner spinnerLanguage;
    @BindView(R.id.activity_user) View formview;
    private ArrayList<InfoUpdate> linfoupdates;
    private BaseAdapter adapter;
    private Usuario usuario;
    /**
     * False until the spinner's first selection callback, which reports the selection made during
     * setup rather than one by the user; that call only sets the flag, so opening the screen never
     * rewrites the language.
     */
    private boolean spiner_disable_autoload = false;
    /**
     * Set on each list click and read in onAdClosed, so the crime code survives while the
     * interstitial is on screen.
     */
    private int returnCODCRIME;
    private Activity activity;
    InterstitialAd mInterstitialAd;


    /**
     * An empty or null entry only shows a toast. Otherwise the label and stored nickname change
     * only once the server call succeeds, and an error leaves both as they were.
     */
    @OnClick(R.id.LayUserChangeNick) public void ontouchChangeNick(View v){
        Utils.InputBox(this, R.string.login_nickinputbox_title, R.string.login_nickinputbox_message,
                new Utils.MessageCallbackInterface() {
                    @Override
                    public void onRequestFinish(final String nick) {
                        if (Utils.IsStrNull(nick)){
                            Utils.showMessage(R.string.login_nickinputbox_empty);
                        }else{
                            DBFunctions.putNickuser(usuario.getCodUser(), nick, new DBFunctions.DBFunctionCallbackInterface() {
                                @Override
                                public void onRequestFinish(String json) {
                                    lblapelido.setText(nick);
                                    usuario.setNickname(nick);
                                }

                                @Override
                                public void onRequestError(String message) {}
                            });
                        }

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        // Kept for the callbacks below, where this refers to the anonymous listener rather than
        // the activity.
        activity = this;
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                Utils.requestNewInterstitial(mInterstitialAd);
                // The next interstitial is requested before the stored crime code is returned.
                gotoCrimeonMap(returnCODCRIME);
            }

        });
        // Loading starts at creation so that isLoaded may already be true by the time a crime is
        // clicked.
        Utils.requestNewInterstitial(mInterstitialAd);

        usuario = new Usuario();
        lblapelido.setText(usuario.GetNick());
        // The adapter exists only after this callback parses the JSON array. The empty-list label
        // stays visible unless at least one crime was parsed, and an error changes nothing.
        DBFunctions.getUserCrimes(usuario.getCodUser(), new DBFunctions.DBFunctionCallbackInterface() {
            @Override
            public void onRequestFinish(String json) {
                JSONArray jarray = DBFunctions.getJSONArray(json);
                linfoupdates = InfoUpdate.getInformationFromJSONArray(jarray);
                adapter = new LatestUpdatesAdapter(activity, linfoupdates);
                lstupdates.setAdapter(adapter);
                if (linfoupdates.size()>0) lblcrimeempty.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRequestError(String message) {

            }
        });
        //region Preencher Idiomas
        String languages[] = {"English", "Portugu\u00eas", "Espa\u00f1ol"};
        // This local adapter shadows the field of the same name, which is assigned only in the
        // crimes callback.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, languages);
        spinnerLanguage.setAdapter(adapter);
        String lan = usuario.GetLanguage();
        // Positions follow the languages array, so en is 0, pt is 1 and es is 2; an empty or other
        // code leaves the spinner on its first item.
        if (lan.equals("en")) spinnerLanguage.setSelection(0);
        else if (lan.equals("pt")) spinnerLanguage.setSelection(1);
        else if (lan.equals("es")) spinnerLanguage.setSelection(2);

        spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (!spiner_disable_autoload) spiner_disable_autoload = true;
                else{
                    String lan = "";
                    switch (position){
                        case 0: lan = "en"; break;
                        case 1: lan = "pt"; break;
                        case 2: lan = "es"; break;
                        default: break;
                    }
                    // The chosen code is saved and the locale applied; the restart snackbar
                    // appears whichever position was picked.
                    if (!lan.equals("")) usuario.setLanguage(lan);
                    Utils.showMessage(formview, R.string.userprofile_restart);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {}
        });
        //endregion
        //region evento lstupdates
        lstupdates.setClickable(true);
        lstupdates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View clickedView, int pos, long id) {
                InfoUpdate item = (InfoUpdate) lstupdates.getItemAtPosition(pos);
                returnCODCRIME = item.getCrime().getCodcrime();
                // With a loaded ad, the return is deferred to onAdClosed; otherwise it happens at
                // once.
                if (mInterstitialAd.isLoaded()) mInterstitialAd.show();
                else gotoCrimeonMap(returnCODCRIME);
            }
        });
        //endregion
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            // Finishing without setResult gives the caller RESULT_CANCELED and no crime code.
            case android.R.id.home: finish(); ret = true; break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Puts codcrime under the COD_CRIME extra with RESULT_OK, then closes this screen.
     */
    private void gotoCrimeonMap(final int codcrime){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("COD_CRIME",codcrime);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }
}
