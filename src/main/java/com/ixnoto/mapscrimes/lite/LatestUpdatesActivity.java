/*
 * Shows crime updates near a coordinate, either the latest added or the top crimes, and returns
 * the chosen crime's code to the activity that started it. onCreate reads type, lat and lng from
 * the intent, sets the title and starts the matching DBFunctions request. The request's callback
 * parses the JSON reply into InfoUpdate items and sets the list adapter. Tapping a row stores the
 * crime code in returnCODCRIME and shows an interstitial ad if one is loaded. The activity then
 * finishes with RESULT_OK and COD_CRIME, either at once or when the ad closes. The refresh menu
 * item serves as a loading indicator, which is switched off when a request ends.
 */
package com.ixnoto.mapscrimes.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.ixnoto.mapscrimes.lite.adapters.LatestUpdatesAdapter;
import com.ixnoto.mapscrimes.lite.models.InfoUpdate;

import java.util.ArrayList;

import org.json.JSONArray;

public class LatestUpdatesActivity extends AppCompatActivity {
    public static final int REQUEST_CODE_LatestUpdatesActivity = 300;
    /**
     * Values accepted in the type extra; any other value, including the default 0, starts no
     * request and leaves the list empty.
     */
    public static final int UPDATES_TYPE_LATEST = 1;
    public static final int UPDATES_TYPE_TOP = 2;
    private int type;
    private double lat,lng;
    private Activity activity;
    private ArrayList<InfoUpdate> linfoupdates;
    private BaseAdapter adapter;

    @BindView (R.id.ListViewUpdates)
    ListView lstupdates;
    @BindView(R.id.activity_latest_updates)
    View mFormView;

    private MenuItem refreshItem;

    InterstitialAd mInterstitialAd;

    /**
     * Kept in a field so that onAdClosed can still return the tapped crime after the ad has been
     * dismissed.
     */
    private int returnCODCRIME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_updates);
        ButterKnife.bind(this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // When a loaded ad is shown, the result is returned only after the user closes it; a new
        // ad is requested first so the next tap can show one.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Utils.requestNewInterstitial(mInterstitialAd);
                gotoCrimeonMap(returnCODCRIME);
            }
        });
        // Loading starts at creation so that an ad may be ready by the time a row is tapped.
        Utils.requestNewInterstitial(mInterstitialAd);


        // Saved so the anonymous callbacks can pass this activity to the adapter and Utils.
        activity = this;
        type = getIntent().getIntExtra("type", 0);
        // Both coordinates default to 0 when the extras are absent.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);

        if(type==UPDATES_TYPE_LATEST) {
            activity.setTitle(R.string.title_activity_latest_added);
            DBFunctions.getLatestInformation(lat, lng, new DBFunctions.DBFunctionCallbackInterface() {
                @Override
                public void onRequestFinish(String result) {
                    JSONArray jarray = DBFunctions.getJSONArray(result);
                    linfoupdates = InfoUpdate.getInformationFromJSONArray(jarray);
                    adapter = new LatestUpdatesAdapter(activity, linfoupdates);
                    lstupdates.setAdapter(adapter);

                    // refreshItem is still null if the menu has not been created yet; in that case
                    // onCreateOptionsMenu sets the indicator from whether linfoupdates has
                    // arrived.
                    Utils.setRefreshActionButtonState(activity,refreshItem,false);
                    if (refreshItem != null) refreshItem.setVisible(false);
                }

                @Override
                public void onRequestError(String error) {
                    // On error, the indicator stops, but linfoupdates stays null and no adapter is
                    // set, so the list stays empty.
                    Utils.setRefreshActionButtonState(activity,refreshItem,false);
                }
            });
        }
        else if (type==UPDATES_TYPE_TOP){
            activity.setTitle(R.string.title_activity_top_crimes);
            DBFunctions.getTopCrimes(lat, lng, new DBFunctions.DBFunctionCallbackInterface() {
                @Override
                public void onRequestFinish(String result) {
                    JSONArray jarray = DBFunctions.getJSONArray(result);
                    linfoupdates = InfoUpdate.getInformationFromJSONArray(jarray);
                    adapter = new LatestUpdatesAdapter(activity, linfoupdates);
                    lstupdates.setAdapter(adapter);

                    Utils.setRefreshActionButtonState(activity,refreshItem,false);
                    if (refreshItem != null) refreshItem.setVisible(false);
                }

                @Override
                public void onRequestError(String error) {
                    Utils.setRefreshActionButtonState(activity,refreshItem,false);
                }
            });
        }

        lstupdates.setClickable(true);
        lstupdates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                       @Override
                                       public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                           // Rows are cast to InfoUpdate, the type the list was
                                           // built from.
                                           InfoUpdate item = (InfoUpdate) lstupdates.getItemAtPosition(pos);
                                           returnCODCRIME = item.getCrime().getCodcrime();

                                           if (mInterstitialAd.isLoaded()) {
                                               mInterstitialAd.show();
                                           } else {
                                               gotoCrimeonMap(returnCODCRIME);
                                           }

                                       }

                                   }

        );

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_latestupdates, menu);

        // The menu can be created before or after the request returns; passing linfoupdates ==
        // null keeps the indicator spinning only while no result has been stored.
        refreshItem = menu.findItem(R.id.menu_latestinfo_refresh);
        Utils.setRefreshActionButtonState(activity,refreshItem,linfoupdates == null);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retorno;
        switch (item.getItemId()) {
            // Up navigation finishes without calling setResult, so the caller gets
            // RESULT_CANCELED.
            case android.R.id.home:
                finish();
                retorno = true;
                break;
            default:
                retorno = super.onOptionsItemSelected(item);
                break;
        }

        return retorno;
    }

    /**
     * Hands codcrime back under COD_CRIME with RESULT_OK and closes this screen.
     */
    private void gotoCrimeonMap(int codcrime){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("COD_CRIME", codcrime);

        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
