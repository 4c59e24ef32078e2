/*
 * Drives the map screen in Robolectric against the in-process API that TestSupport.useApi starts
 * before each test. Accounts and crimes are created through the app's own client, and then
 * MainActivity is opened with its requests held until its first frame and menu. The tests cover
 * the crime load around the device's location and the marker balloon, the My Location layer after
 * a permission grant, place search through a shadowed geocoder, the menu actions, and the three
 * rating-prompt buttons. The map is read through reflection on the activity's mMap field, and its
 * layer flag through reflection on GoogleMap.
 */
package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.SearchView;

import com.google.android.gms.maps.GoogleMap;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test needs this first: it points the app at the API, gives the activities this
        // test's application instead of an earlier test's, and clears the sent log that later
        // assertions read.
        TestSupport.useApi();
    }

    @Test
    public void mapMovesToTheUserAndLoadsTheCrimesAroundThenRefreshesAroundItsCentre() throws Exception {
        int coduser = TestSupport.signIn("carla@example.com", "carla");
        // The crime sits exactly at the GPS fix set below, so the first load around the user is
        // expected to find it.
        TestSupport.report(coduser, 2, -10.0, -40.0, "Car broken into");
        Application app = RuntimeEnvironment.getApplication();
        // Permission, an enabled provider and a last known location are all in place before open,
        // so the activity can centre its first load on this fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-10.0);
        here.setLongitude(-40.0);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = TestSupport.open(MainActivity.class, null);
        // await runs the main looper until the count text shows, which means the answer to the
        // load has been handed back.
        TestSupport.await(() -> TestSupport.shows(main, "Found 1 crimes around here"));
        // A click on the map view is expected to open the balloon of the one marker, which holds
        // the description reported above.
        TestSupport.map(main).performClick();
        assertEquals("Car broken into", TestSupport.balloon(main).getText().toString());

        // The search-crimes item asks for crimes around the map's centre, which is still the
        // user's fix, so the route carries -10.0/-40.0 as the doubles print.
        shadowOf(main).clickMenuItem(R.id.menu_procurarcrimes);
        assertTrue(TestSupport.sent.contains("GET crimes/-10.0/-40.0"));

        // A crime deleted before the map reaches it is not among the crimes around it.
        int gone = TestSupport.report(coduser, 0, 50.0, 50.0, "Deleted meanwhile");
        // TestSupport.call waits for the server's answer, so the crime is already deleted when
        // gotoCrime asks for the area.
        TestSupport.call(callback -> DBFunctions.deleteCrime(gone, coduser, callback));
        // The map moves to the deleted crime's position with its code, and the expected outcome is
        // the empty-result text, not a marker.
        main.gotoCrime(50.0, 50.0, gone);
        TestSupport.await(() -> TestSupport.shows(main, R.string.get_crimes_empty));
    }

    @Test
    public void grantingTheLocationRequestTurnsTheMyLocationLayerOn() throws Exception {
        // No location permission is granted here, so opening the activity is expected to ask for
        // fine location first.
        TestSupport.signIn("dani@example.com", "dani");
        MainActivity main = TestSupport.open(MainActivity.class, null);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // The condition is already true, so await idles the main looper exactly once, which lets
        // the map be delivered before the grant is reported.
        TestSupport.await(() -> true); // the map comes
        // The permission is granted on the application shadow as well as reported as GRANTED in
        // the callback, as a real grant leaves both.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(Utils.REQUEST_PERMISSION_LOCATION,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});

        // myLocationEnabled is a private field of GoogleMap on the test classpath, and reading it
        // tells whether the layer was switched on.
        Field layer = GoogleMap.class.getDeclaredField("myLocationEnabled");
        layer.setAccessible(true);
        assertTrue(layer.getBoolean(mapOf(main)));

        // Granted before the map has come: the layer goes on when it comes.
        ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class).create();
        // Only create() has run, so the grant arrives while the map has not been delivered; the
        // assertion after visible() shows that the grant was kept and applied once the map came.
        early.get().onRequestPermissionsResult(Utils.REQUEST_PERMISSION_LOCATION,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        early.start().resume().visible();
        assertTrue(layer.getBoolean(mapOf(early.get())));
    }

    /** The device's geocoder, which Robolectric lacks for names: knows one place. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Answers only the exact name "Avenida Paulista", with one address at -23.56, -46.65; any
         * other name, including a different case or spacing, yields an empty list.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            if (!name.equals("Avenida Paulista")) return Collections.emptyList();
            Address address = new Address(Locale.getDefault());
            address.setLatitude(-23.56);
            address.setLongitude(-46.65);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void searchedPlaceMovesTheMapThere() throws Exception {
        TestSupport.signIn("edu@example.com", "edu");
        MainActivity main = TestSupport.open(MainActivity.class, null);

        // Clicking the search item expands it, which puts a SearchView into the decor tree for
        // find to locate.
        main.findViewById(R.id.menu_search).performClick();
        // Passing true submits the query, which is expected to geocode the name and move the
        // camera.
        TestSupport.find(main.getWindow().getDecorView(), SearchView.class, any -> true).setQuery("Avenida Paulista", true);

        GoogleMap map = mapOf(main);
        // Exact equality holds because the address carries the literal -23.56 and the camera
        // target is expected to carry it unchanged; the same reason allows zero tolerance on the
        // longitude below.
        TestSupport.await(() -> map.getCameraPosition().target.latitude == -23.56);
        assertEquals(-46.65, map.getCameraPosition().target.longitude, 0);
    }

    /**
     * Reflection is needed because mMap is private to MainActivity.
     */
    private static GoogleMap mapOf(MainActivity main) throws Exception {
        Field map = MainActivity.class.getDeclaredField("mMap");
        map.setAccessible(true);
        return (GoogleMap) map.get(main);
    }

    @Test
    public void menuShowsTheAboutDialogAndTheAddHintAndLogsOff() throws Exception {
        TestSupport.signIn("fay@example.com", "fay");
        MainActivity main = TestSupport.open(MainActivity.class, null);

        // clickMenuItem calls the options handler directly; the about dialog is then the latest
        // one Robolectric recorded, and its title is searched in that dialog's own window.
        shadowOf(main).clickMenuItem(R.id.menu_about);
        assertTrue(TestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.about_title)));
        shadowOf(main).clickMenuItem(R.id.menu_add);
        // await runs the main looper, so posted UI work such as a Snackbar is shown before the
        // check.
        TestSupport.await(() -> TestSupport.shows(main, R.string.hint_add_crime));
        shadowOf(main).clickMenuItem(R.id.menu_logoff);

        // A fresh Usuario reads the stored session, so false here means log-off cleared the
        // persisted state, not just a flag in memory.
        assertFalse(new Usuario().GetLoggedIn());
        assertTrue(main.isFinishing());
        // The intent the activity started last is expected to target LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingPromptStoresNowLaterOrNeverAndNowOpensTheStorePage() throws Exception {
        TestSupport.signIn("gil@example.com", "gil");
        // The two arrays are parallel: Later is expected to store 0, Never 2 and Now 1.
        int[] buttons = {R.id.btnRatingLater, R.id.btnRatingNever, R.id.btnRatingNow};
        int[] ratings = {0, 2, 1};
        for (int i = 0; i < buttons.length; i++) {
            // Each round resets the stored rating to 0, so the prompt is expected to show again on
            // open, and the latest dialog is this round's prompt.
            new Usuario().setUserRating(0);
            MainActivity main = TestSupport.open(MainActivity.class, null);
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            assertEquals(ratings[i], new Usuario().getUserRating());
        }
        // Only the last round clicks Now, so the next intent recorded on the application is
        // expected to be the store page that Now opened.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.ixnoto.mapscrimes.lite", store.getDataString());
    }
}
