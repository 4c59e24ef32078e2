/*
 * Supplies one balloon view for map markers, inflated once. It is filled afresh for whichever
 * marker is shown by looking up that marker's Crime in the shared map. Because getInfoWindow
 * returns a non-null view, the map uses it as the whole window and getInfoContents is not
 * consulted. The same view is reused for every marker, so each render must set every field it
 * shows. Types coded 100 or above hide the date/time line and the like block, while the comment
 * count is shown for every type.
 */
package com.ixnoto.mapscrimes.lite.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ixnoto.mapscrimes.lite.R;
import com.ixnoto.mapscrimes.lite.models.Crime;

import java.util.HashMap;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
{
    private final View mWindow;
    @BindView(R.id.balloonTitulo)
    TextView title;
    @BindView(R.id.balloonDescricao)
    TextView descricao;
    @BindView(R.id.balloonDataHora)
    TextView datahora;
    @BindView(R.id.balloonPostado)
    TextView postadopor;
    @BindView(R.id.balloonLayoutLike)
    LinearLayout layoutlike;
    @BindView(R.id.balloonLike)
    TextView like;
    @BindView(R.id.ballooncomments)
    TextView comments;

    /**
     * The caller's map is kept by reference, so markers it adds later can still be looked up here.
     */
    private HashMap<Marker, Crime> eventMarkerMap;
    private Activity myactivity;


    public CustomInfoWindowAdapter(Activity mycontext, HashMap<Marker, Crime> eventMap)
    {
        // The view is inflated with no parent. ButterKnife.bind must follow so that the annotated
        // fields point into this view before any render.
        mWindow = mycontext.getLayoutInflater().inflate(R.layout.custom_info_window, null);
        ButterKnife.bind(this, mWindow);
        eventMarkerMap = eventMap;
        myactivity = mycontext;

    }


    @Override
    public View getInfoWindow(Marker marker)
    {
        render(marker, mWindow);
        return mWindow;
    }

    @Override
    public View getInfoContents(Marker marker)
    {
        return null;
    }


    private void render(Marker marker, View view)
    {
        // Every marker shown must have an entry in this map; a missing entry yields null, and the
        // next line then throws a NullPointerException.
        Crime c = eventMarkerMap.get(marker);
        // pinta o balao
        title.setText(c.getTipoCrime().getTipoCrime());
        descricao.setText(c.getDescricao());
        if (c.getTipoCrime().getCod_TipoCrime() < 100)
        {
            String strdatahora = c.getData() + " | " + c.getHora();
            datahora.setText(strdatahora);
            datahora.setVisibility(View.VISIBLE);
        }
        else
        {
            datahora.setVisibility(View.INVISIBLE);
            // The final state is GONE, so the date/time row takes no space in the balloon.
            datahora.setVisibility(View.GONE);
        }
        postadopor.setText(myactivity.getString(R.string.user_postedby) + ": " + c.getNick());

        if (c.getTipoCrime().getCod_TipoCrime() < 100)
        {
            String textolike;
            // Only a count of exactly one picks the singular string, while zero and larger counts
            // use the plural. For example, a count of 3 gives "3 " followed by the plural text.
            if (c.getCountcrime() == 1)
            {
                textolike = myactivity.getString(R.string.crime_like_person_single);
            }
            else
            {
                textolike = myactivity.getString(R.string.crime_like_person_multiple);
            }
            like.setText(String.valueOf(c.getCountcrime()) + " " + textolike);

            layoutlike.setVisibility(android.view.View.VISIBLE);
        }
        else
        {
            layoutlike.setVisibility(android.view.View.INVISIBLE);
            layoutlike.setVisibility(android.view.View.GONE);
        }
        String textocomment;
        if (c.getCountcomments() == 1)
        {
            textocomment = myactivity.getString(R.string.crime_like_comment_single);
        }
        else
        {
            textocomment = myactivity.getString(R.string.crime_like_comment_multiple);
        }
        comments.setText(String.valueOf(c.getCountcomments()) + " " + textocomment);


    }
}
