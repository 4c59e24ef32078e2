/*
 * Turns each integer crime type code into a spinner row. getView and getDropDownView both hand off
 * to getCustomView. That method reuses or inflates the row layout, binds the three annotated
 * fields to that row, and fills them from a TipoCrime built from the code.
 */
package com.ixnoto.mapscrimes.lite.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.mapscrimes.lite.R;
import com.ixnoto.mapscrimes.lite.models.TipoCrime;

/**
 * Spinner adapter over crime type codes. Each row, closed or in the drop-down, shows the type's
 * name, description and icon; the fields are bound again to every row drawn.
 */
public class TipoCrimeAdapter extends ArrayAdapter<Integer> {
    /**
     * These fields always point at the last row bound. They are only valid inside getCustomView,
     * right after its bind call.
     */
    @BindView(R.id.rowdialog_label)
    TextView label;
    @BindView(R.id.rowdialog_sub)
    TextView sub;
    @BindView(R.id.image)
    ImageView icon;

    private int resource;
    private LayoutInflater inflater;

    public TipoCrimeAdapter(Context context, int resource, Integer[] tipos) {
        super(context, resource, tipos);
        this.resource = resource;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout. Otherwise the row is inflated without being
        // attached, because the list view attaches it itself.
        View row = convertView != null ? convertView : inflater.inflate(resource, parent, false);
        // Binding must come before the setText calls, or they would write into the previous row's
        // views.
        ButterKnife.bind(this, row);
        TipoCrime tipo = new TipoCrime(getItem(position));
        label.setText(tipo.getTipoCrime());
        sub.setText(tipo.getDescCrime());
        icon.setImageResource(tipo.getSmallImage());
        return row;
    }
}
