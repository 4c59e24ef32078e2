/*
 * Wires the five views of a latest-updates row into the holder's fields by id. On unbind it clears
 * those fields and drops the holder reference.
 */
package com.ixnoto.mapscrimes.lite.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixnoto.mapscrimes.lite.R;

public class LatestUpdatesAdapter$ViewHolder_ViewBinding<T extends LatestUpdatesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LatestUpdatesAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails if its id is absent from the row or its view has another type,
    // and the quoted name identifies the field in that message.
    target.infoPhoto = finder.findRequiredViewAsType(source, R.id.InfoPhoto, "field 'infoPhoto'", ImageView.class);
    target.infoTipo = finder.findRequiredViewAsType(source, R.id.InfoTipo, "field 'infoTipo'", TextView.class);
    target.infoEndereco = finder.findRequiredViewAsType(source, R.id.InfoEndereco, "field 'infoEndereco'", TextView.class);
    target.infoUser = finder.findRequiredViewAsType(source, R.id.InfoComentario_user, "field 'infoUser'", TextView.class);
    target.infoComentario = finder.findRequiredViewAsType(source, R.id.InfoComentario_texto, "field 'infoComentario'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared binding cannot be unbound again; the second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.infoPhoto = null;
    target.infoTipo = null;
    target.infoEndereco = null;
    target.infoUser = null;
    target.infoComentario = null;

    this.target = null;
  }
}
