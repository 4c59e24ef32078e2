/*
 * Collects a new crime report for a map point and posts it to the server, returning the server's
 * crime code to the caller. onCreate seeds a Crime with the lat/lng extras and the current user,
 * fills the type and hour spinners, and makes the date field open a date picker. Choosing a type
 * decides whether date and hour apply. The add menu item validates the form, copies the fields
 * into the Crime and sends it through DBFunctions.postCrime. A parsed crime code ends the activity
 * with RESULT_OK and a COD_CRIME extra; any failure shows a message and leaves the form open.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.mapscrimes.lite.adapters.DatePickerFragment;
import com.ixnoto.mapscrimes.lite.adapters.TipoCrimeAdapter;
import com.ixnoto.mapscrimes.lite.models.Crime;
import com.ixnoto.mapscrimes.lite.models.TipoCrime;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCrimeActivity extends AppCompatActivity {

    /**
     * Request code for starting this activity for a result; nothing in this class reads it.
     */
    public static final int REQUEST_CODE_AddCrimeActivity = 100;
    /**
     * Held so the anonymous server callback can reach the activity, where this would mean the
     * callback itself.
     */
    private Activity activity = this;
    /**
     * Single Crime built in onCreate and filled in at submit time; a second submit after an error
     * reuses and overwrites the same object.
     */
    private Crime crime;
    /**
     * Add menu item, assigned in onCreateOptionsMenu and switched to a busy state while the post
     * is in flight.
     */
    private MenuItem refreshItem;
    private Double lat;
    private Double lng;

    @BindView(R.id.view_addcrimeactivity)
    View formview;
    @BindView(R.id.spinner_tipocrime)
    Spinner tipocrime;
    @BindView(R.id.EdtDescricaoCrime)
    EditText descricao;
    @BindView(R.id.EdtDataAddCrime)
    EditText data;
    @BindView(R.id.spinnerHoraAddCrime)
    Spinner hora;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_crime);

        ButterKnife.bind(this);

        crime = new Crime();
        // Missing extras default to 0, so a caller that omits them reports the point 0,0.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        crime.setLat(lat);
        crime.setLng(lng);
        // Runs only after both coordinates have been set on the crime.
        crime.updateEndereco();
        Usuario usuario = new Usuario();
        // The report's author is whatever user code a fresh Usuario returns at this moment.
        crime.setCoduser(usuario.getCodUser());

        // SPINNER TIPO CRIME //

        tipocrime.setAdapter(new TipoCrimeAdapter(this, R.layout.item_detail_tiposcrime, TipoCrime.TipoCrimeList));

        // Opens the picker on a click as well as on gaining focus, so it appears whether the tap
        // registers as a focus change or as a click.
        data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDatePicker();
            }
        });

        data.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    callDatePicker();
                }
            }
        });

        // Spinner Hora //

        String[] array_spinner = new String[24];
        // Builds 24 whole-hour labels; for example, i = 7 gives "07:00" and i = 23 gives "23:00".
        for (int i = 0; i < 24; i++) {
            array_spinner[i] = String.format("%02d", i) + ":00";
        }
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, array_spinner);
        hora.setAdapter(adapter);

        tipocrime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position indexes TipoCrimeList, the same array handed to the spinner adapter, so
                // the index and the type code line up.
                int codtipocrime = TipoCrime.TipoCrimeList[position];

                // Police and dangerous types turn off date and hour and put the disabled
                // placeholder text into the date field.
                if (codtipocrime == TipoCrime.TIPOCRIME_POLICIA) {
                    descricao.setHint(R.string.hint_addcrime_delegacia);
                    data.setEnabled(false);
                    hora.setEnabled(false);
                    data.setText(R.string.hint_addcrime_disabled);

                } else if (codtipocrime == TipoCrime.TIPOCRIME_PERIGOSO) {
                    descricao.setHint("");
                    data.setEnabled(false);
                    hora.setEnabled(false);
                    data.setText(R.string.hint_addcrime_disabled);
                } else {

                    descricao.setHint(R.string.hint_addcrime_crime);
                    data.setEnabled(true);
                    // Clears the date only if it still holds the placeholder, so a date picked
                    // before switching type is kept.
                    if (data.getText().toString().equals(getString(R.string.hint_addcrime_disabled))) data.setText("");
                    data.setHint("");
                    hora.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

    }

    private void callDatePicker() {
        DatePickerFragment dFragment = new DatePickerFragment();
        // The picker writes its chosen date straight into the date field.
        dFragment.setEditTextReturn(data);
        dFragment.show(getFragmentManager(), "Date Picker");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addcrime, menu);
        // Kept so the submit path can switch this item's progress state.
        refreshItem = menu.findItem(R.id.menu_btn_add);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_btn_add) {

            // Looks up the selected type by spinner position in the same array the adapter shows.
            int codtipocrime = TipoCrime.TipoCrimeList[tipocrime.getSelectedItemPosition()];
            String desc = descricao.getText().toString();
            String dateString = data.getText().toString();
            String timeString = hora.getSelectedItem().toString();

            // Types from 100 up are places, which need no date or time
            boolean mode_delegacia = (codtipocrime >= 100) ? true : false;

            // Ordinary crimes need a description, a date and an hour; place types need only a
            // description. A description of only spaces counts as empty, but date and hour are
            // compared untrimmed.
            if (!mode_delegacia && (desc.trim().equals("") || dateString.equals("") || timeString.equals(""))) {
                Utils.showMessage(formview, R.string.form_empty_fields);
            } else if (mode_delegacia && desc.trim().equals("")) {
                Utils.showMessage(formview, R.string.form_empty_fields);
            } else {
                // Puts the button in its busy state before the request. Only the error path resets
                // it, because success finishes the activity.
                Utils.setRefreshActionButtonState(activity, refreshItem, true);

                crime.setTipo(codtipocrime);
                crime.setDescricao(desc);
                // When the type listener has disabled the date field, this is the placeholder
                // text, and it is stored as given.
                crime.setData(dateString);
                crime.setHora(timeString);

                DBFunctions.postCrime(crime, new DBFunctions.DBFunctionCallbackInterface() {
                    @Override
                    public void onRequestFinish(String result) {
                        int codcrime = 0;
                        JSONObject jsonObject = DBFunctions.getJSONObject(result);
                        try {
                            // A null from getJSONObject (an unparsable body or a success value
                            // other than 1) is turned into an exception, so every failure takes
                            // the same error path.
                            if (jsonObject == null) throw new JSONException(result);
                            codcrime = jsonObject.getInt("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Called directly so a bad reply shows the same message and clears the
                            // busy button, just as a network error does.
                            onRequestError(e.toString());
                            return;
                        }

                        Intent returnIntent = new Intent();
                        // Sends the server's new crime code, read from the reply's data field,
                        // back to the caller.
                        returnIntent.putExtra("COD_CRIME", codcrime);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }

                    @Override
                    public void onRequestError(String error) {
                        Utils.showMessage(R.string.addcrime_error);
                        Utils.setRefreshActionButtonState(activity, refreshItem, false);
                    }
                });
            }

        }

        // Always reports the item as handled, including items other than the add button.
        return true;
    }
}
