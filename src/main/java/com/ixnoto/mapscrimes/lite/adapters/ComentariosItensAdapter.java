/*
 * Feeds a list widget one row per comment. It inflates the row layout only when no recycled view
 * is offered, and otherwise reuses the holder stored in that view's tag. Each row shows a
 * posted-by line with the nick and date, the comment text, and an avatar taken from
 * Utils.getRandomAvatar on every bind.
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

import com.ixnoto.mapscrimes.lite.R;
import com.ixnoto.mapscrimes.lite.Utils;
import com.ixnoto.mapscrimes.lite.models.Comentario;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class ComentariosItensAdapter extends BaseAdapter implements Serializable {

    /**
     * The caller's own list object is kept, not a copy, so later changes to it show up in the
     * count and the rows.
     */
    private ArrayList<Comentario> lcomentarios;
    private LayoutInflater inflater;


    public ComentariosItensAdapter(Context context, ArrayList<Comentario> results) {
        lcomentarios = results;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return lcomentarios.size();
    }

    @Override
    public Object getItem(int position) {
        return lcomentarios.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    private Random rand = new Random();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView != null) {
            // Every view this adapter hands out was tagged when it was inflated below, so a
            // recycled view carries a holder.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_comments_view, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // With nick N and date D, the line reads "[" followed by the posted-by string, then " N]
        // D".
        String userfield = "[" + parent.getContext().getString(R.string.user_postedby) + " " + lcomentarios.get(position).getNick() + "] " + lcomentarios.get(position).getData();
        holder.comment_user.setText(userfield);
        holder.comment_texto.setText(lcomentarios.get(position).getComentario());
        // The avatar is set again on each bind and is not stored per comment, so it is whatever
        // Utils.getRandomAvatar returns at that moment.
        holder.comment_avatar.setImageResource(Utils.getRandomAvatar());


        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.lblcomentario_user)
        TextView comment_user;
        @BindView(R.id.lblcomentario_texto)
        TextView comment_texto;
        @BindView(R.id.imgcomentario)
        ImageView comment_avatar;


        /**
         * Binds the three annotated fields from the row view, so the layout must contain all three
         * ids.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
