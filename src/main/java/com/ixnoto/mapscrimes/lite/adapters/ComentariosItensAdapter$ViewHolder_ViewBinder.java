/*
 * Creates the binding object for a comment row holder by handing the finder, the holder and the
 * row view to the binding constructor, which fills the holder's fields.
 */
package com.ixnoto.mapscrimes.lite.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComentariosItensAdapter$ViewHolder_ViewBinder
    implements ViewBinder<ComentariosItensAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ComentariosItensAdapter.ViewHolder target, Object source) {
    return new ComentariosItensAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
