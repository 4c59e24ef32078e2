/*
 * Feeds a list widget one row per update, recycling row views through the holder stored in each
 * view's tag. The icon and title depend on the update's type. Comment updates get a fixed comments
 * icon and label, while crime updates get the crime type's big image and name. For both types, the
 * address, nick and description come from the attached crime.
 */
package com.ixnoto.mapscrimes.lite.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.mapscrimes.lite.AppContext;
import com.ixnoto.mapscrimes.lite.R;
import com.ixnoto.mapscrimes.lite.models.InfoUpdate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class LatestUpdatesAdapter extends BaseAdapter implements Serializable {

    /**
     * The caller's own list object is kept, not a copy.
     */
    private ArrayList<InfoUpdate> lista;
    private LayoutInflater inflater;


    public LatestUpdatesAdapter(Context context, ArrayList<InfoUpdate> results) {
        lista = results;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    private Random rand = new Random();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView != null) {
            // Views reaching this branch were tagged when they were inflated below, so the cast
            // finds a holder.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_latestupdates, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Comment updates still call getCrime() further down, so every update of either type needs
        // a non-null crime.
        if (lista.get(position).getTipo() == InfoUpdate.TIPO_INFORMATION_COMENTARIO) {
            holder.infoPhoto.setImageResource(R.drawable.comments_big);
            // The label text is read through the app-wide context rather than the parent's
            // context.
            holder.infoTipo.setText(AppContext.getAppContext().getString(R.string.latest_comment));
        } else if (lista.get(position).getTipo() == InfoUpdate.TIPO_INFORMATION_CRIME) {
            holder.infoPhoto.setImageResource(lista.get(position).getCrime().getTipoCrime().getBigImage());
            holder.infoTipo.setText(lista.get(position).getCrime().getTipoCrime().getTipoCrime());
        }
        holder.infoEndereco.setText(lista.get(position).getCrime().getEndereco());
        holder.infoUser.setText(lista.get(position).getCrime().getNick());
        holder.infoComentario.setText(lista.get(position).getCrime().getDescricao());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.InfoPhoto)
        ImageView infoPhoto;
        @BindView(R.id.InfoTipo)
        TextView infoTipo;
        @BindView(R.id.InfoEndereco)
        TextView infoEndereco;
        @BindView(R.id.InfoComentario_user)
        TextView infoUser;
        @BindView(R.id.InfoComentario_texto)
        TextView infoComentario;


        /**
         * Binds five fields, so the row layout must contain every one of the five ids.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
