/*
 * Checks the JSON parsers for crimes, comments and updates, the place names that GeocoderMaps
 * derives from reverse geocoding, and the strings and drawables that TipoCrime maps codes to.
 * DeviceGeocoder shadows Geocoder.getFromLocation with static state that each test sets: found is
 * the list returned, or null to throw as when offline, and onMainThread records whether any lookup
 * ran on the main looper. setUp makes AsyncTask run each task inline on the calling thread and
 * resets found, so geocoding finishes synchronously unless a test swaps the executor.
 */
package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import com.ixnoto.mapscrimes.lite.models.Comentario;
import com.ixnoto.mapscrimes.lite.models.Crime;
import com.ixnoto.mapscrimes.lite.models.InfoUpdate;
import com.ixnoto.mapscrimes.lite.models.TipoCrime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The parsers in models/, GeocoderMaps' place names and TipoCrime's codes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ModelsTest.DeviceGeocoder.class)
public class ModelsTest {

    /** The device's geocoder: finds the addresses a test gives it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static, so the test and the shadow see the same list; setUp resets it to empty before
         * each test.
         */
        static List<Address> found = new ArrayList<>();

        /** Whether a lookup ran on the main thread. */
        static boolean onMainThread;

        /** Fails as when offline while found is null. */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            // The or-assignment keeps a main-thread lookup recorded through later calls, until a
            // test clears the flag.
            onMainThread |= Looper.myLooper() == Looper.getMainLooper();
            if (found == null) throw new IOException("offline");
            return found;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.useApi();
        // Runnable::run executes each AsyncTask body on the caller's thread, which here is the
        // main looper's thread; the offline case replaces this with a new thread per task.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DeviceGeocoder.found = new ArrayList<>();
    }

    private static JSONObject crime() throws Exception {
        // A full crime row. TIPO_CRIME 100 is expected to read as the police type, the nickname
        // holds an escaped CR LF that is expected to read as "ab", and the address is not empty,
        // so no geocoding starts.
        return new JSONObject("{\"COD_CRIME\":7,\"TIPO_CRIME\":100,\"LAT_CRIME\":-23.5,\"LNG_CRIME\":-46.6,"
                + "\"COD_USER\":3,\"NICK_USER\":\"a\\r\\nb\",\"DESCRICAO_CRIME\":\"d\",\"DATA_CRIME\":\"01/01/2026\","
                + "\"HORA_CRIME\":\"10:00\",\"DATA_CREATED_CRIME\":\"2026-01-01 10:00:00\",\"ENDERECO_CRIME\":\"Centro\","
                + "\"VIEWS_CRIME\":4,\"CRIME_COUNT\":5,\"CRIME_COMMENTS_COUNT\":6}");
    }

    private static String placeOf(Address address) throws Exception {
        // A null address leaves found as the caller set it, which is how the empty and offline
        // cases are fed.
        if (address != null) DeviceGeocoder.found = Collections.singletonList(address);
        String[] place = new String[1];
        // The coordinates 1, 2 do not matter because the shadow ignores them; if the callback
        // never fills the slot, await fails after its timeout.
        new GeocoderMaps(1, 2, result -> place[0] = result).execute();
        TestSupport.await(() -> place[0] != null);
        return place[0];
    }

    @Test
    public void crimeIsReadWithItsTypeAndCountsThatDefaultToZero() throws Exception {
        Crime crime = new Crime();
        // getCrimeFromJSON fills the receiver in place.
        crime.getCrimeFromJSON(crime());
        assertEquals(7, crime.getCodcrime());
        assertEquals(TipoCrime.TIPOCRIME_POLICIA, crime.getTipoCrime().getCod_TipoCrime());
        assertEquals("ab", crime.getNick());
        assertEquals(4, crime.getViews());
        assertEquals(5, crime.getCountcrime());
        assertEquals(6, crime.getCountcomments());
        assertEquals("Centro", crime.getEndereco());

        // One counter is removed, one is set to JSON null, and one more is removed, so all three
        // reading as 0 covers both missing and null keys.
        JSONObject json = crime();
        json.remove("VIEWS_CRIME");
        json.put("CRIME_COUNT", JSONObject.NULL);
        json.remove("CRIME_COMMENTS_COUNT");
        // This also goes through the array path, which is expected to parse each object the same
        // way.
        crime = Crime.getCrimesFromJSONArray(new JSONArray().put(json)).get(0);
        assertEquals(0, crime.getViews());
        assertEquals(0, crime.getCountcrime());
        assertEquals(0, crime.getCountcomments());
    }

    @Test
    public void emptyAddressIsFilledByGeocodingTheCrime() throws Exception {
        // The address has a sub-locality and an address line at index 1; the expected text joins
        // them as "district | city", and the expected city differs from the input line, so it
        // passes through the encoding repair.
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(1, "S\u00c3\u00a3o Paulo");
        address.setSubLocality("Pinheiros");
        DeviceGeocoder.found = Collections.singletonList(address);
        Crime crime = new Crime();
        // An empty ENDERECO_CRIME makes parsing start a reverse lookup, so the address is filled
        // later; await idles until it is no longer empty.
        crime.getCrimeFromJSON(crime().put("ENDERECO_CRIME", ""));
        TestSupport.await(() -> !crime.getEndereco().isEmpty());
        assertEquals("Pinheiros | S\u00e3o Paulo", crime.getEndereco());
    }

    @Test
    public void placeNameComesFromDistrictOrCityElseTheUnknownPlaceText() throws Exception {
        Address district = new Address(Locale.getDefault());
        // The trailing "?" is expected to be dropped from the district.
        district.setSubLocality("Lapa?");
        assertEquals("Lapa", placeOf(district));
        Address city = new Address(Locale.getDefault());
        city.setAddressLine(1, "Recife");
        assertEquals("Recife", placeOf(city));
        // An empty result list falls back to the unknown-place string resource.
        DeviceGeocoder.found = new ArrayList<>();
        String unknown = RuntimeEnvironment.getApplication().getString(R.string.geocoder_localizacao_desconhecida);
        assertEquals(unknown, placeOf(null));

        // Offline: the lookups fail, off the main thread.
        ShadowPausedAsyncTask.overrideExecutor(command -> new Thread(command).start());
        DeviceGeocoder.found = null;
        // The flag must be reset because the inline lookups earlier in this test ran on the main
        // thread and set it.
        DeviceGeocoder.onMainThread = false;
        assertEquals(unknown, placeOf(null));
        assertFalse(DeviceGeocoder.onMainThread);
    }

    @Test
    public void commentsAndUpdatesAreRead() throws Exception {
        // NICK_USER carries a trailing newline, which the parser is expected to trim.
        List<Comentario> comentarios = Comentario.getComentariosFromJSONArray(new JSONArray(
                "[{\"COD_CRIME_COMENTARIO\":9,\"COD_USER\":3,\"NICK_USER\":\"ana\\n\",\"COMENTARIO\":\"c\",\"DATA_COMENTARIO\":\"x\"}]"));
        assertEquals(9, comentarios.get(0).getCodcomentario());
        assertEquals("ana", comentarios.get(0).getNick());
        assertEquals("c", comentarios.get(0).getComentario());
        // A null array is expected to give an empty list, not an exception.
        assertTrue(Comentario.getComentariosFromJSONArray(null).isEmpty());

        // An update row is a crime row plus TIPO; TIPO 1 is expected to be the comment kind, and
        // the embedded crime is parsed from the same object.
        InfoUpdate update = InfoUpdate.getInformationFromJSONArray(new JSONArray().put(crime().put("TIPO", 1))).get(0);
        assertEquals(InfoUpdate.TIPO_INFORMATION_COMENTARIO, update.getTipo());
        assertEquals(7, update.getCrime().getCodcrime());
    }

    @Test
    public void tipoCrimeKnowsItsCodesIncludingPlacesAndNotAnUnknownOne() {
        TipoCrime carro = new TipoCrime(TipoCrime.TIPOCRIME_CARRO);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tipo_crime_carro), carro.getTipoCrime());
        assertEquals(R.drawable.icon_big_carro, carro.getBigImage());
        assertEquals(R.drawable.icon_small_carro, carro.getSmallImage());
        // Code 100, the police code in the crime row, is expected to use the police small icon.
        assertEquals(R.drawable.icon_small_policia, new TipoCrime(100).getSmallImage());
        // Code 101 is expected to keep its value and to use the big favela icon.
        TipoCrime perigoso = new TipoCrime(101);
        assertEquals(101, perigoso.getCod_TipoCrime());
        assertEquals(R.drawable.icon_big_favela, perigoso.getBigImage());
        // An unknown code, 50, is expected to fall back to 0, with no name and no image, rather
        // than fail.
        TipoCrime unknown = new TipoCrime(50);
        assertEquals(0, unknown.getCod_TipoCrime());
        assertNull(unknown.getTipoCrime());
        assertEquals(0, unknown.getBigImage());
        // The length is fixed at 16, so adding or removing a type fails here.
        assertEquals(16, TipoCrime.TipoCrimeList.length);
    }
}
