/*
 * Looks up seven views of the info window layout by id and stores them in the adapter's fields. On
 * unbind it nulls all of them, along with its own target reference.
 */
package com.ixnoto.mapscrimes.lite.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixnoto.mapscrimes.lite.R;

public class CustomInfoWindowAdapter_ViewBinding<T extends CustomInfoWindowAdapter> implements Unbinder {
  protected T target;

  public CustomInfoWindowAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // If an id is missing from the source, or its view is of another type, the lookup fails with
    // the quoted field name in its message.
    target.title = finder.findRequiredViewAsType(source, R.id.balloonTitulo, "field 'title'", TextView.class);
    target.descricao = finder.findRequiredViewAsType(source, R.id.balloonDescricao, "field 'descricao'", TextView.class);
    target.datahora = finder.findRequiredViewAsType(source, R.id.balloonDataHora, "field 'datahora'", TextView.class);
    target.postadopor = finder.findRequiredViewAsType(source, R.id.balloonPostado, "field 'postadopor'", TextView.class);
    // The like block is requested as a LinearLayout, so the view with this id in the layout must
    // be one.
    target.layoutlike = finder.findRequiredViewAsType(source, R.id.balloonLayoutLike, "field 'layoutlike'", LinearLayout.class);
    target.like = finder.findRequiredViewAsType(source, R.id.balloonLike, "field 'like'", TextView.class);
    target.comments = finder.findRequiredViewAsType(source, R.id.ballooncomments, "field 'comments'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.title = null;
    target.descricao = null;
    target.datahora = null;
    target.postadopor = null;
    target.layoutlike = null;
    target.like = null;
    target.comments = null;

    this.target = null;
  }
}
