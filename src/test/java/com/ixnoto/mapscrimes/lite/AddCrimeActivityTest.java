/*
 * Robolectric tests of the add-crime screen. One follows a crime from a long press on the map
 * through the form, the date dialog and the add menu, then back to a marker, its balloon and its
 * detail screen. Another checks the rows of the type spinner, and the last checks which fields a
 * form needs and what happens when the server refuses it. Each test signs a user in first and
 * drives the activities by hand, passing results between them through the shadow activities.
 */
package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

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
        View map = TestSupport.map(main);

        // The long press starts the add screen for a result. Robolectric only records started
        // activities, so the recorded intent is opened by hand.
        map.performLongClick();
        Intent addIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity add = TestSupport.open(AddCrimeActivity.class, addIntent);
        ((TextView) add.findViewById(R.id.EdtDescricaoCrime)).setText("Phone taken at the bus stop");
        TestSupport.click(add.findViewById(R.id.EdtDataAddCrime));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so month 11 with day 1 must come back in the field as day 01, month
        // 12.
        picker.updateDate(2026, 11, 1);
        TestSupport.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("01/12/2026", ((TextView) add.findViewById(R.id.EdtDataAddCrime)).getText().toString());
        shadowOf(add).clickMenuItem(R.id.menu_btn_add);
        // Adding runs asynchronously, so the test waits for the screen to finish before reading
        // its result.
        TestSupport.await(add::isFinishing);
        ShadowActivity added = shadowOf(add);
        // The add screen's result code and intent are fed to the map by hand, where they lead to
        // the registered message.
        shadowOf(main).receiveResult(addIntent, added.getResultCode(), added.getResultIntent());
        TestSupport.await(() -> TestSupport.shows(main, R.string.addcrime_registered));
        map.performClick();
        TextView balloon = TestSupport.balloon(main);

        // The balloon read after clicking the map must show the description typed into the form.
        assertEquals("Phone taken at the bus stop", balloon.getText().toString());
        ((View) balloon.getParent()).performClick();
        // Tapping the balloon's parent view starts the detail screen. That screen loads the
        // description asynchronously, so the test waits for non-empty text.
        Intent viewIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity view = TestSupport.open(ViewCrimeActivity.class, viewIntent);
        TextView descricao = view.findViewById(R.id.ViewDescricao);
        TestSupport.await(() -> descricao.getText().length() > 0);
        assertEquals("Phone taken at the bus stop", descricao.getText().toString());
    }

    @Test
    public void typeSpinnerOffersTheSixteenTypesWithIconAndDescription() throws Exception {
        TestSupport.signIn("cris@example.com", "cris");
        AddCrimeActivity add = TestSupport.open(AddCrimeActivity.class, new Intent());
        Spinner tipos = add.findViewById(R.id.spinner_tipocrime);

        // There are 16 codes. Position 15, the last, must show the favela label, its description
        // and its small icon.
        assertEquals(16, tipos.getAdapter().getCount());
        // Passing no recycled view makes the adapter inflate a fresh row.
        View row = tipos.getAdapter().getDropDownView(15, null, tipos);
        assertEquals(add.getString(R.string.tipo_crime_favela), ((TextView) row.findViewById(R.id.rowdialog_label)).getText().toString());
        assertEquals(add.getString(R.string.tipo_crime_favela_desc), ((TextView) row.findViewById(R.id.rowdialog_sub)).getText().toString());
        assertEquals(R.drawable.icon_small_favela,
                shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void crimeNeedsEveryFieldAndAPlaceOnlyItsDescription() throws Exception {
        TestSupport.signIn("davi@example.com", "davi");
        AddCrimeActivity add = TestSupport.open(AddCrimeActivity.class,
                new Intent().putExtra("lat", 70.0).putExtra("lng", 70.0));
        TextView descricao = add.findViewById(R.id.EdtDescricaoCrime);
        TextView data = add.findViewById(R.id.EdtDataAddCrime);

        descricao.setText("Shots heard");
        // A description alone is not enough, so the form is refused with the empty-fields message.
        shadowOf(add).clickMenuItem(R.id.menu_btn_add);
        TestSupport.await(() -> TestSupport.shows(add, R.string.form_empty_fields));
        ((Spinner) add.findViewById(R.id.spinner_tipocrime)).setSelection(14);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(data.isEnabled());
        // A blank description is still refused, and no crime request goes out, even though the
        // date is no longer needed.
        descricao.setText(" ");
        shadowOf(add).clickMenuItem(R.id.menu_btn_add);
        assertFalse(TestSupport.sent.contains("POST crimes"));
        descricao.setText("Police station, open all night");
        shadowOf(add).clickMenuItem(R.id.menu_btn_add);
        TestSupport.await(add::isFinishing);

        // The result intent carries the new crime's code. Reading that crime back shows type 100.
        int codcrime = shadowOf(add).getResultIntent().getIntExtra("COD_CRIME", 0);
        assertEquals(100, TestSupport.call(callback -> DBFunctions.getCrime(codcrime, callback))
                .getJSONObject("data").getInt("TIPO_CRIME"));

        // A session that the server does not know: the crime is refused and the form stays.
        new Usuario().setUserInfo(9999, "ghost");
        AddCrimeActivity refused = TestSupport.open(AddCrimeActivity.class, new Intent());
        ((Spinner) refused.findViewById(R.id.spinner_tipocrime)).setSelection(14);
        ((TextView) refused.findViewById(R.id.EdtDescricaoCrime)).setText("Police station");
        // The refusal comes back as an error toast, and the screen stays open.
        shadowOf(refused).clickMenuItem(R.id.menu_btn_add);
        TestSupport.await(() -> refused.getString(R.string.addcrime_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
    }
}
