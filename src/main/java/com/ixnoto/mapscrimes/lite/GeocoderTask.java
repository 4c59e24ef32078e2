/*
 * Looks up a place name off the UI thread and moves the given map to the first match.
 * doInBackground asks the Geocoder, using the activity as context and the default locale, for at
 * most one address. onPostExecute gets that list back on the UI thread. A null list from an I/O
 * failure and an empty list both end in the same unknown-place message.
 */
package com.ixnoto.mapscrimes.lite;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Geocodes the place typed in the map's search box in the background and moves the map's camera
 * to the first place found.
 */
public class GeocoderTask extends AsyncTask<String, Void, List<Address>> {
    private Activity activity;
    private GoogleMap map;

    public GeocoderTask(Activity activity, GoogleMap map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    protected List<Address> doInBackground(String... query) {
        try {
            // Only query[0] is read, so execute must get at least one string. The limit of 1 means
            // the list holds zero or one address.
            return new Geocoder(activity, Locale.getDefault()).getFromLocationName(query[0], 1);
        } catch (IOException e) {
            e.printStackTrace();
            // The null returned here reaches onPostExecute, which handles it the same as an empty
            // list.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Address> addresses) {
        //executa no Thread UI
        if (addresses == null || addresses.isEmpty()) {
            Utils.showMessage(R.string.geocoder_localizacao_desconhecida);
        } else {
            LatLng local = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
            // moveCamera jumps straight to the point at zoom 15, with no animation.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(local, 15));
        }
    }
}
