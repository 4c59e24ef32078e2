package com.ixnoto.mapscrimes.lite.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixnoto.mapscrimes.lite.R;

public class ComentariosItensAdapter$ViewHolder_ViewBinding<T extends ComentariosItensAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ComentariosItensAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is absent from the source or the view is of another type, and
    // the quoted field name appears in that failure message.
    target.comment_user = finder.findRequiredViewAsType(source, R.id.lblcomentario_user, "field 'comment_user'", TextView.class);
    target.comment_texto = finder.findRequiredViewAsType(source, R.id.lblcomentario_texto, "field 'comment_texto'", TextView.class);
    target.comment_avatar = finder.findRequiredViewAsType(source, R.id.imgcomentario, "field 'comment_avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already nulled and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.comment_user = null;
    target.comment_texto = null;
    target.comment_avatar = null;

    this.target = null;
  }
}
