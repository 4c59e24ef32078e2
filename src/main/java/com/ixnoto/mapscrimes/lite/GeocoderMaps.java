/*
 * Reverse-geocodes one latitude/longitude pair on a background thread into a short place label,
 * then hands the label to a callback on the UI thread. doInBackground calls
 * getLocationNameFromGeocode, which fetches at most one Address through getAddress and joins the
 * sub-locality and the second address line. When neither gives text, it falls back to the
 * geocoder_localizacao_desconhecida string. The label is also kept in localidade, so getLocalidade
 * can return it after the task has run.
 */
package com.ixnoto.mapscrimes.lite;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocoderMaps extends AsyncTask<Integer, Integer, String> {
    private GeocoderMapsCallback callback;
    private double lat, lng;
    private List<Address> addresses = null;
    private String localidade = "";

    /**
     * Built when the task object is constructed, using the application context and the device's
     * default locale.
     */
    private Geocoder geocoder = new Geocoder(AppContext.getAppContext(), Locale.getDefault());


    public GeocoderMaps(double lat, double lng, GeocoderMapsCallback callback){
        this.lat = lat;
        this.lng = lng;
        this.callback = callback;
    }


    public String getLocalidade(){
        return localidade;
    }

    /**
     * Makes up to six calls (tentativa 0 to 5) with no pause between them and stops at the first
     * non-null result, even an empty list; an IOException is printed and still counts as an
     * attempt.
     */
    private void getAddress(){
        int tentativa=0;
        while(addresses==null && tentativa <=5) {
            try {
                addresses = geocoder.getFromLocation(lat, lng, 1);

            } catch (IOException e1) {
                e1.printStackTrace();
            }
            tentativa++;
        }

    }

    private String getLocationNameFromGeocode(){
        String cidade_estado="";
        String bairro="";
        if(addresses==null) {
            getAddress();
        }

        // Only the first address is used.
        if(addresses != null && addresses.size()>0) {
            if (addresses.get(0).getAddressLine(1) != null)
                cidade_estado = Utils.fixEncoding(addresses.get(0).getAddressLine(1));
            if (addresses.get(0).getSubLocality() != null)
                bairro = Utils.fixEncoding(addresses.get(0).getSubLocality());


            // Question marks are removed from both parts after fixEncoding.
            cidade_estado = cidade_estado.replaceAll("\\?", "");
            bairro = bairro.replaceAll("\\?", "");

            // Example: bairro "A" and cidade_estado "B" give "A | B"; if only one part is
            // non-empty, the label is that part alone.
            if (!bairro.isEmpty())
                localidade = bairro;

            if (!cidade_estado.isEmpty()) {
                if (localidade.isEmpty())
                    localidade = cidade_estado;
                else
                    localidade = localidade + " | " + cidade_estado;
            }
        }
        if(localidade==null || localidade.equals("") || localidade.isEmpty())
            localidade = AppContext.getAppContext().getString(R.string.geocoder_localizacao_desconhecida);

        return localidade;
    }

    @Override
    protected String doInBackground(Integer... integers) {
        // The lookups and the place name are done here, off the UI thread.
        return getLocationNameFromGeocode();
    }

    @Override
    protected void onPostExecute(String s) {
        //executa no Thread UI
        callback.onRequestFinish(s);
    }

    /**
     * Receives the finished label in onRequestFinish.
     */
    public interface GeocoderMapsCallback  {
        public void onRequestFinish(String result);
    }
}
