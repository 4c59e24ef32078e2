package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AddCrimeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useApi();
        // The address lookup then ends before the form is sent.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void crimeAddedByLongPressComesBackAsAMarkerAndOpensInItsScreen() throws Exception {
        TestSupport.signIn("bia@example.com", "bia");
        MainActivity main = TestSupport.open(MainActivity.class, null);
        View map = main.getSupportFragmentManager().findFragmentById(R.id.map).getView();

        map.performLongClick();
        Intent addIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity add = TestSupport.open(AddCrimeActivity.class, addIntent);
        ((TextView) add.findViewById(R.id.EdtDescricaoCrime)).setText("Phone taken at the bus stop");
        ((TextView) add.findViewById(R.id.EdtDataAddCrime)).setText("01/12/2026");
        shadowOf(add).clickMenuItem(R.id.menu_btn_add);
        TestSupport.await(add::isFinishing);
        ShadowActivity added = shadowOf(add);
        shadowOf(main).receiveResult(addIntent, added.getResultCode(), added.getResultIntent());
        TestSupport.await(() -> TestSupport.shows(main, R.string.addcrime_registered));
        map.performClick();
        TestSupport.await(() -> map.findViewById(R.id.balloonDescricao) != null);

        assertEquals("Phone taken at the bus stop", ((TextView) map.findViewById(R.id.balloonDescricao)).getText().toString());
        ((View) map.findViewById(R.id.balloonDescricao).getParent()).performClick();
        Intent viewIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity view = TestSupport.open(ViewCrimeActivity.class, viewIntent);
        TextView descricao = view.findViewById(R.id.ViewDescricao);
        TestSupport.await(() -> descricao.getText().length() > 0);
        assertEquals("Phone taken at the bus stop", descricao.getText().toString());
    }
}
