/*
 * Builds the map's info balloon for crimes parsed from JSON and checks what it shows. balloon()
 * parses a crime with the given type, like count and comment count. It then files the crime under
 * a new marker in the map shared with the adapter and asks the adapter for that marker's window.
 * text() reads one TextView from the result.
 */
package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixnoto.mapscrimes.lite.adapters.CustomInfoWindowAdapter;
import com.ixnoto.mapscrimes.lite.models.Crime;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The balloon's rules: date and likes only for types under 100, the singular for exactly 1. */
@RunWith(RobolectricTestRunner.class)
public class CustomInfoWindowAdapterTest {

    /**
     * This map is shared with the adapter, which looks up each marker's crime here. Each balloon
     * call adds one entry.
     */
    private final HashMap<Marker, Crime> markers = new HashMap<>();
    private CustomInfoWindowAdapter adapter;

    @Before
    public void setUp() throws Exception {
        TestSupport.useApi();
        adapter = new CustomInfoWindowAdapter(Robolectric.setupActivity(Activity.class), markers);
    }

    private View balloon(int tipo, int likes, int comments) throws Exception {
        Crime crime = new Crime();
        // Every key the parser reads is given. The date and hour are fixed so the joined line can
        // be checked exactly.
        crime.getCrimeFromJSON(new JSONObject().put("COD_CRIME", 1).put("TIPO_CRIME", tipo).put("LAT_CRIME", 1)
                .put("LNG_CRIME", 1).put("COD_USER", 1).put("NICK_USER", "ana").put("DESCRICAO_CRIME", "d")
                .put("DATA_CRIME", "02/03/2026").put("HORA_CRIME", "04:00").put("DATA_CREATED_CRIME", "")
                .put("ENDERECO_CRIME", "Centro").put("CRIME_COUNT", likes).put("CRIME_COMMENTS_COUNT", comments));
        Marker marker = new Marker(null, new MarkerOptions());
        markers.put(marker, crime);
        return adapter.getInfoWindow(marker);
    }

    private static String text(View balloon, int id) {
        return ((TextView) balloon.findViewById(id)).getText().toString();
    }

    @Test
    public void crimeShowsDateAndLikesWithTheSingularForOne() throws Exception {
        View balloon = balloon(0, 1, 1);
        // Date and hour are joined with " | ", and a count of exactly 1 takes the singular word.
        assertEquals("02/03/2026 | 04:00", text(balloon, R.id.balloonDataHora));
        assertEquals("1 like", text(balloon, R.id.balloonLike));
        assertEquals("1 comment", text(balloon, R.id.ballooncomments));
        assertEquals("Posted by: ana", text(balloon, R.id.balloonPostado));

        // Type 13 is still under 100, so the like row stays visible. Counts of 0 and 2 both take
        // the plural.
        balloon = balloon(13, 0, 2);
        assertEquals(View.VISIBLE, balloon.findViewById(R.id.balloonLayoutLike).getVisibility());
        assertEquals("0 likes", text(balloon, R.id.balloonLike));
        assertEquals("2 comments", text(balloon, R.id.ballooncomments));
    }

    @Test
    public void placeHidesDateAndLikesButCountsComments() throws Exception {
        // Type 100 hides both the date and the like row, though 3 likes are given. The comment
        // count, here 0, still shows.
        View balloon = balloon(100, 3, 0);
        assertEquals(View.GONE, balloon.findViewById(R.id.balloonDataHora).getVisibility());
        assertEquals(View.GONE, balloon.findViewById(R.id.balloonLayoutLike).getVisibility());
        assertEquals("0 comments", text(balloon, R.id.ballooncomments));
    }
}
