package com.ixnoto.mapscrimes.lite.adapters;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Date picker dialog that writes the picked date, as dd/MM/yyyy, into the field given by
 * setEditTextReturn. It opens on today's date.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private EditText editTextReturn;

    public void setEditTextReturn(EditText editText) {
        editTextReturn = editText;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // month counts from 0.
        editTextReturn.setText(String.format("%02d/%02d/%04d", day, month + 1, year));
    }
}
