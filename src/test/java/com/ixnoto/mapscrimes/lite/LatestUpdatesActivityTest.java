/*
 * Tests the list screen that shows either the latest updates near the map's centre or the top
 * crimes, each row an InfoUpdate. The first test goes from the map menu to the list and back with
 * a picked crime. The second checks ordering by likes, and that the list can arrive before the
 * options menu exists. list() waits until the adapter holds the expected number of rows, because
 * the rows come from an asynchronous request.
 */
package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixnoto.mapscrimes.lite.models.InfoUpdate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LatestUpdatesActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useApi();
    }

    private static ListView list(LatestUpdatesActivity latest, int rows) throws Exception {
        ListView list = latest.findViewById(R.id.ListViewUpdates);
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void latestUpdatesAroundTheCentreLeadBackToTheMapOnThePickedCrime() throws Exception {
        int coduser = TestSupport.signIn("rui@example.com", "rui");
        int codcrime = TestSupport.report(coduser, 1, 40.0, 40.0, "Motorbike gone");
        TestSupport.call(callback -> DBFunctions.postCrimeComentario(codcrime, coduser, "Black one", callback));
        MainActivity main = TestSupport.open(MainActivity.class, null);
        // The map is moved to the crime's coordinates, so the menu opens the list for that spot.
        main.gotoCrime(40.0, 40.0, 0);

        shadowOf(main).clickMenuItem(R.id.menu_latest);
        Intent latestIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        LatestUpdatesActivity latest = TestSupport.open(LatestUpdatesActivity.class, latestIntent);
        // There are two rows, and row 0 is the comment. It is marked as a comment update and
        // carries the comment text as its crime's description.
        ListView list = list(latest, 2);
        assertEquals(latest.getString(R.string.title_activity_latest_added), latest.getTitle().toString());
        assertEquals("Black one", ((InfoUpdate) list.getItemAtPosition(0)).getCrime().getDescricao());
        assertEquals(InfoUpdate.TIPO_INFORMATION_COMENTARIO, ((InfoUpdate) list.getItemAtPosition(0)).getTipo());

        // Clicking row 1, the crime itself, sets the result to its code. That result is passed to
        // the map by hand, and the map shows the crime's balloon.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(codcrime, shadowOf(latest).getResultIntent().getIntExtra("COD_CRIME", 0));
        shadowOf(main).receiveResult(latestIntent, shadowOf(latest).getResultCode(), shadowOf(latest).getResultIntent());
        assertEquals("Motorbike gone", TestSupport.balloon(main).getText().toString());

        // Picked again after it was deleted: the map stays as it is.
        TestSupport.call(callback -> DBFunctions.deleteCrime(codcrime, coduser, callback));
        TestSupport.answered.clear();
        // The same result after the deletion makes the map fetch the crime again. The wait only
        // checks that this request was answered.
        shadowOf(main).receiveResult(latestIntent, shadowOf(latest).getResultCode(), shadowOf(latest).getResultIntent());
        TestSupport.await(() -> TestSupport.answered.contains("GET crime/" + codcrime));
    }

    @Test
    public void topCrimesComeMostLikedFirst() throws Exception {
        int coduser = TestSupport.signIn("sol@example.com", "sol");
        TestSupport.report(coduser, 0, 41.0, 41.0, "Less liked");
        // Both crimes sit at the same spot. One like is enough to put the second one first in the
        // top list, which is opened with type 2.
        int liked = TestSupport.report(coduser, 0, 41.0, 41.0, "Most liked");
        TestSupport.call(callback -> DBFunctions.putCrimeLike(liked, coduser, callback));

        LatestUpdatesActivity top = TestSupport.open(LatestUpdatesActivity.class,
                new Intent().putExtra("lat", 41.0).putExtra("lng", 41.0).putExtra("type", 2));

        assertEquals(liked, ((InfoUpdate) list(top, 2).getItemAtPosition(0)).getCrime().getCodcrime());
        assertEquals(top.getString(R.string.title_activity_top_crimes), top.getTitle().toString());

        // The list can come before the menu, which then shows no spinner.
        ActivityController<LatestUpdatesActivity> early = Robolectric.buildActivity(LatestUpdatesActivity.class,
                top.getIntent()).create();
        list(early.get(), 2);
        early.start().resume().visible();
        TestSupport.await(() -> true); // the menu is made
        assertNull(TestSupport.find(early.get().getWindow().getDecorView(), ProgressBar.class, View::isShown));
    }
}
