/*
 * Main map screen: it shows crimes from the server as markers around the map's centre. The user
 * can add a crime by long-pressing the map, open one from its info window, search places, and
 * reach other screens from the menu. onCreate requests the map asynchronously and builds a
 * location client; onResume connects the client and onPause disconnects it. Once the map is ready
 * and the client is connected, onConnected moves the camera to the last known position and loads
 * crimes there. Loaded crimes sit in lCrimesVisiveis, and eventMarkerMap pairs each marker with
 * its crime for the info window adapter, clicks and lookups by code.
 */
package com.ixnoto.mapscrimes.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixnoto.mapscrimes.lite.adapters.CustomInfoWindowAdapter;
import com.ixnoto.mapscrimes.lite.models.Crime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnInfoWindowClickListener {

    /**
     * Root view, passed to every Utils.showMessage call on this screen.
     */
    @BindView(R.id.activity_main)View formview;

    private GoogleMap mMap;
    /**
     * Marker to crime; the same map instance is handed to CustomInfoWindowAdapter, and markers
     * hidden after a delete stay in it until the next addMarkersToMap.
     */
    private HashMap<Marker, Crime> eventMarkerMap = new HashMap<>();
    /**
     * Crimes from the latest getCrimes response; addMarkersToMap rebuilds every marker from this
     * list.
     */
    private ArrayList<Crime> lCrimesVisiveis = new ArrayList<>();
    private SupportMapFragment mapFragment;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Outer activity reference so the anonymous callbacks can reach it directly.
     */
    private Activity activity = this;
    /**
     * Null until onCreateOptionsMenu runs; getCrimes toggles its refresh state at the start and
     * end of each load.
     */
    private MenuItem refreshItem;
    private Usuario usuario;

    /**
     * Static application context, set in onCreate and read through getAppContext; null before the
     * first onCreate.
     */
    private static Context mAppContext;

    public static Context getAppContext() {
        return MainActivity.mAppContext;
    }

    public void setAppContext(Context mAppContext) {
        MainActivity.mAppContext = mAppContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // The application context is stored rather than the activity, so the static field does not
        // keep this activity alive.
        setAppContext(getApplicationContext());

        MobileAds.initialize(getApplicationContext(), getString(R.string.banner_ad_unit_id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("C094A7E2BD705528E9A4A72FE234F0CE")
                .build();
        mAdView.loadAd(adRequest);

        usuario = new Usuario();

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // mMap stays null until onMapReady runs; menu actions use it unchecked, and onConnected
        // waits for it: onMapReady runs onConnected when the client connected first.
        mapFragment.getMapAsync(this);

        // The answer to this permission request comes back through onRequestPermissionsResult with
        // the same request code.
        Utils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION", Utils.REQUEST_PERMISSION_LOCATION);

        // Built once here but connected only in onResume, so connection callbacks start after the
        // activity is in the foreground.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .addApi(AppIndex.API)
                    .build();
        }

        // RatingDialog stores 1 for rate now, 0 for later and 2 for never, so only a later answer
        // keeps this condition true on the next creation.
        if (usuario.getUserRating() == 0) {
            new RatingDialog(activity, usuario);
        }
        // Acts on a launch intent that carries an alert extra; onNewIntent repeats the check for
        // intents delivered later.
        verificarIntentNotification();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Utils.REQUEST_PERMISSION_LOCATION: {
                // Only the first result is checked because a single permission is requested;
                // enabling the location layer still needs mMap, which setPermissionMyLocation
                // checks.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setPermissionMyLocation();
                }
            }
            break;
        }
    }

    /**
     * Manipula o mapa quando ele estiver pronto.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The permission may already have been granted before the map was ready, so the location
        // layer is enabled here as well as in onRequestPermissionsResult.
        setPermissionMyLocation();

        // The adapter gets the same eventMarkerMap that getCrimes and onActivityResult fill, so
        // later markers resolve to their crimes.
        mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(this, eventMarkerMap));

        mMap.getUiSettings().setMapToolbarEnabled(false);

        // evento de click longo do mapa.
        mMap.setOnMapLongClickListener(this);

        // evento de click da janela sobre o marcador do mapa.
        mMap.setOnInfoWindowClickListener(this);

        // If the client connected before the map existed, onConnected returned early because mMap
        // was null, so it is run again now; its bundle is not read.
        if (mGoogleApiClient.isConnected()) onConnected(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Infla o menu; adiciona os itens na ActionBar se estiver presente.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // item para atualizar os crimes.
        refreshItem = menu.findItem(R.id.menu_procurarcrimes);

        // barra de pesquisa.
        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true marks typing as handled, so nothing happens until the query is
                // submitted.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Null or empty queries are ignored; any other text is geocoded by GeocoderTask
                // against the current map.
                if (query != null && !query.equals("")) {
                    new GeocoderTask(activity, mMap).execute(query);
                }
                // Returning true consumes the submit, so the SearchView does not run its default
                // search action.
                return true;
            }
        });

        return true;
    }

    /**
     * metodo para tratar o evento de click em algum item do menu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        Intent intent;
        if (id == R.id.menu_procurarcrimes) {
            // recupera o centro do mapa.
            LatLng centro = mMap.getCameraPosition().target;
            // Code 0 means no info window is opened after the load finishes.
            getCrimes(centro, 0);
        } else
        if (id == R.id.menu_latest) {
            // recupera o centro do mapa.
            LatLng centro = mMap.getCameraPosition().target;

            // Chama a activity para mostrar os crimes que foram atualizados recentemente.
            intent = new Intent(this, LatestUpdatesActivity.class);
            // The child screen gets the map centre and a list type; the crime it returns in
            // COD_CRIME is handled in onActivityResult.
            intent.putExtra("lat", centro.latitude);
            intent.putExtra("lng", centro.longitude);
            intent.putExtra("type", LatestUpdatesActivity.UPDATES_TYPE_LATEST);
            startActivityForResult(intent, LatestUpdatesActivity.REQUEST_CODE_LatestUpdatesActivity);
        } else
        if (id == R.id.menu_top) {
            // recupera o centro do mapa.
            LatLng centro = mMap.getCameraPosition().target;

            // Chama a activity para mostrar os crimes mais votados.
            intent = new Intent(this, LatestUpdatesActivity.class);
            intent.putExtra("lat", centro.latitude);
            intent.putExtra("lng", centro.longitude);
            intent.putExtra("type", LatestUpdatesActivity.UPDATES_TYPE_TOP);
            startActivityForResult(intent, LatestUpdatesActivity.REQUEST_CODE_LatestUpdatesActivity);
        } else
        if (id == R.id.menu_user) {
            // Chama a activity para consultar os crimes do usuário.
            intent = new Intent(this, UserActivity.class);
            // UserActivity's result takes the same branch as LatestUpdatesActivity's in
            // onActivityResult: fetch the crime and fly to it.
            startActivityForResult(intent, UserActivity.REQUEST_CODE_UserActivity);
        } else
        if (id == R.id.menu_about) {
            // Chama a activity para mostrar o sobre de aplicativo.
            Utils.viewAbout(this);
        } else
        if (item.getItemId() == R.id.menu_add) {
            // mostra o aviso para ajuda no uso da aplicação.
            Utils.showMessage(formview, R.string.hint_add_crime);
        } else
        if (item.getItemId() == R.id.menu_logoff)  {
            // Logging off marks the user as logged out, opens the login screen and finishes this
            // activity, so Back does not return to the map.
            usuario.SetLoggedIn(false);

            Intent intentLoginActivity = new Intent(activity, LoginActivity.class);
            startActivity(intentLoginActivity);
            finish();
        }

        // Every item, including unmatched ones, is reported as handled.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; each branch reads the crime code from the COD_CRIME
        // extra, which defaults to 0.
        if ((resultCode == RESULT_OK)) {
            if (requestCode == AddCrimeActivity.REQUEST_CODE_AddCrimeActivity) {
                final int codcrime = data.getIntExtra("COD_CRIME", 0);
                // The new crime is fetched back from the server so its marker is built from full
                // data; it is added alone without reloading the area, and request errors are
                // ignored.
                DBFunctions.getCrime(codcrime, new DBFunctions.DBFunctionCallbackInterface() {
                    @Override
                    public void onRequestFinish(String result) {
                        try {
                            JSONObject r = DBFunctions.getJSONObject(result);
                            // A null parse is turned into a JSONException so it ends in the same
                            // catch as malformed data.
                            if (r == null) throw new JSONException(result);
                            JSONObject dadosCrime = r.getJSONObject("data");
                            Crime crime = new Crime();
                            crime.getCrimeFromJSON(dadosCrime);

                            // coloca o marcador no mapa com o crime e sua posição.
                            Marker marker = newMarker(crime);
                            // Registering the marker lets its info window and click resolve to
                            // this crime.
                            eventMarkerMap.put(marker, crime);

                            Utils.showMessage(formview, R.string.addcrime_registered);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestError(String error) {

                    }
                });
            } else if (requestCode == ViewCrimeActivity.REQUEST_CODE_ViewCrimeActivity) {
                final int codcrime = data.getIntExtra("COD_CRIME", 0);
                // The deleted crime's marker is only hidden, not removed, so it stays in
                // eventMarkerMap until addMarkersToMap rebuilds it.
                Marker marker = searchMarker(codcrime);
                if (marker != null) marker.setVisible(false);
                Utils.showMessage(formview, R.string.viewcrime_deleted);
            } else if ((requestCode == LatestUpdatesActivity.REQUEST_CODE_LatestUpdatesActivity) || (requestCode == UserActivity.REQUEST_CODE_UserActivity)) {
                // The crime is fetched only for its coordinates; gotoCrime then centres on it,
                // reloads the area and opens its info window.
                final int codcrime = data.getIntExtra("COD_CRIME", 0);
                DBFunctions.getCrime(codcrime, new DBFunctions.DBFunctionCallbackInterface() {
                    @Override
                    public void onRequestFinish(String result) {
                        try {
                            JSONObject r = DBFunctions.getJSONObject(result);
                            if (r == null) throw new JSONException(result);
                            JSONObject dadosCrime = r.getJSONObject("data");
                            Crime crime = new Crime();
                            crime.getCrimeFromJSON(dadosCrime);

                            gotoCrime(crime.getLat(), crime.getLng(), codcrime);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestError(String error) {

                    }
                });
            }
        }

    }

    /**
     * Loads crimes around centro, replaces every marker with the result and reports the count. If
     * codcrime is positive, that crime's info window is opened once the markers exist. The refresh
     * button shows its busy state from the call until either callback ends.
     */
    private void getCrimes(LatLng centro, final int codcrime) {

        // Set the Refresh Button state.
        Utils.setRefreshActionButtonState(activity, refreshItem, true);

        // request ao servidor para recuperar os crimes usando o posição.
        DBFunctions.getCrimes(centro, new DBFunctions.DBFunctionCallbackInterface() {
            @Override
            public void onRequestFinish(String result) {
                JSONArray crimes = DBFunctions.getJSONArray(result);

                ArrayList<Crime> listCrimes = Crime.getCrimesFromJSONArray(crimes);

                // The list is replaced, not merged, so crimes outside the new area disappear
                // together with their markers.
                lCrimesVisiveis.clear();
                lCrimesVisiveis.addAll(listCrimes);
                addMarkersToMap();

                if (lCrimesVisiveis.size() == 0) {
                    Utils.showMessage(formview, R.string.get_crimes_empty);
                } else {
                    // For example, 3 crimes give the found text, a space, 3, a space and the
                    // closing text.
                    String text = activity.getString(R.string.get_crimes_found) + " " + String.valueOf(lCrimesVisiveis.size()) + " " + activity.getString(R.string.get_crimes_found_final);
                    Utils.showMessage(formview, text);
                }

                Utils.setRefreshActionButtonState(activity, refreshItem, false);

                // searchMarker can only find the crime after addMarkersToMap has rebuilt
                // eventMarkerMap, which is why this step comes last.
                if (codcrime > 0) {
                    Marker marker = searchMarker(codcrime);
                    if (marker != null) marker.showInfoWindow();
                }
            }

            @Override
            public void onRequestError(String error) {
                // On error the old markers stay on the map and only the busy state is cleared.
                Utils.setRefreshActionButtonState(activity, refreshItem, false);
            }
        });
    }

    /**
     * Rotina para criar os marcadores com os crimes obtidos pela função GetCrimes()
     * E acrescentar no mapa.
     */
    private void addMarkersToMap() {
        int i;

        // The lookup map and all drawn markers are cleared together, so each crime in the list
        // ends up with one marker; mMap.clear also removes anything else drawn on the map.
        eventMarkerMap.clear();
        mMap.clear();

        // Para cada crime, deve-se criar um marcador no mapa com suas informações.
        for(i = 0; i < lCrimesVisiveis.size(); i++) {
            Crime crime = lCrimesVisiveis.get(i);
            Marker marker = newMarker(crime);
            eventMarkerMap.put(marker, crime);
        }
    }

    /**
     * Adds one marker at the crime's position, titled with its type name, with the description as
     * snippet and the type's small image as icon. Callers must register it in eventMarkerMap
     * themselves.
     */
    public Marker newMarker(Crime crime) {
        return mMap.addMarker(new MarkerOptions()
                .position(new LatLng(crime.getLat(), crime.getLng()))
                .title(crime.getTipoCrime().getTipoCrime())
                .snippet(crime.getDescricao())
                .icon(BitmapDescriptorFactory.fromResource(crime.getTipoCrime().getSmallImage())));

    }

    /**
     * Essa função irá inicializar o Add Crime Activity com a posição clicada.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {

        // The pressed position goes to AddCrimeActivity; its successful result adds the new marker
        // in onActivityResult.
        Intent myIntent = new Intent(this, AddCrimeActivity.class);
        myIntent.putExtra("lat", latLng.latitude);
        myIntent.putExtra("lng", latLng.longitude);
        startActivityForResult(myIntent, AddCrimeActivity.REQUEST_CODE_AddCrimeActivity);
    }

    /**
     * click no infowindows do marker.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

        Crime crime = eventMarkerMap.get(marker);

        Intent myIntent = new Intent(this, ViewCrimeActivity.class);
        // The crime code goes out as codcrime; if the crime is deleted there, onActivityResult
        // hides this marker.
        myIntent.putExtra("codcrime", crime.getCodcrime());
        startActivityForResult(myIntent, ViewCrimeActivity.REQUEST_CODE_ViewCrimeActivity);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        // setIntent is needed because getIntent would otherwise still return the first intent, and
        // verificarIntentNotification reads getIntent.
        this.setIntent(newIntent);
        verificarIntentNotification();
    }

    /**
     * Linear scan over all markers that returns null when none match. If several crimes share the
     * code, the last one iterated wins, and HashMap iteration order is unspecified.
     */
    private Marker searchMarker(int codcrime) {
        Marker marker = null;
        Iterator<Marker> iterator = eventMarkerMap.keySet().iterator();
        while (iterator.hasNext()) {
            Marker key = iterator.next();
            Crime crime = eventMarkerMap.get(key);
            if (crime.getCodcrime() == codcrime) {
                marker = key;
            }
        }
        return marker;
    }

    /**
     * Vai direto para a localização do crime, centralizando e depois procura no servidor
     * os crimes ao redor da nova posição.
     */
    public void gotoCrime(double lat, double lng, final int codcrime) {

        // Centralizar o mapa no crime.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15.0F);
        // Without a ready map the whole call does nothing, including the reload.
        if (mMap != null) {
            mMap.animateCamera(cameraUpdate, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    // The reload uses the camera target after the animation rather than lat and
                    // lng directly.
                    LatLng newcentro = mMap.getCameraPosition().target;
                    getCrimes(newcentro, codcrime);
                }

                // An interrupted animation, for example one stopped by a user gesture, skips the
                // reload and leaves the old markers.
                @Override
                public void onCancel() {
                }
            });
        }

    }

    public void verificarIntentNotification() {
        // Only intents with an alert extra are acted on; the crime code comes from the codcrime
        // extra, which is 0 when absent.
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("alert"))) {
            final int codcrime = getIntent().getExtras().getInt("codcrime");
            DBFunctions.getCrime(codcrime, new DBFunctions.DBFunctionCallbackInterface() {
                @Override
                public void onRequestFinish(String result) {
                    try {
                        JSONObject r = DBFunctions.getJSONObject(result);
                        if (r == null) throw new JSONException(result);
                        JSONObject dadosCrime = r.getJSONObject("data");
                        Crime crime = new Crime();
                        crime.getCrimeFromJSON(dadosCrime);

                        // If the map is still not ready when the response arrives, gotoCrime does
                        // nothing.
                        gotoCrime(crime.getLat(), crime.getLng(), codcrime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRequestError(String error) {

                }
            });
        }
    }

    /**
     * Called from both onMapReady and the permission result, since either can come last; the layer
     * needs both the map and a granted permission.
     */
    private void setPermissionMyLocation() {

        // ativar a camada que mostra a localização do usuário.
        if (mMap != null && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Connects on every resume, so each return to the screen leads onConnected to recentre on
        // the last location and reload crimes.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Returns without effect when the map or the permission is missing; onMapReady calls it
        // again once the map exists.
        if (mMap != null && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            // getLastLocation can return null, for example when there is no recent fix; then the
            // camera stays put and no crimes are loaded.
            if (mLastLocation != null) {
                LatLng userlastposition = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());

                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(userlastposition, 15));

                // The camera is already at this point after moveCamera, so the 1 ms animation to
                // the same target mostly serves as a hook: its onFinish loads crimes around the
                // settled centre.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(userlastposition, 15.0F);
                mMap.animateCamera(cameraUpdate, 1, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        LatLng centro = mMap.getCameraPosition().target;
                        getCrimes(centro, 0);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }
    }

    /**
     * Ignored; the next onResume calls connect again.
     */
    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

}
