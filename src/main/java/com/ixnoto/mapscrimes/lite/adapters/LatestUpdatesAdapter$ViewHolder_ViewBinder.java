/*
 * Creates the binding for a latest-updates row holder by passing the holder, the finder and the
 * row view to the binding constructor.
 */
package com.ixnoto.mapscrimes.lite.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LatestUpdatesAdapter$ViewHolder_ViewBinder
    implements ViewBinder<LatestUpdatesAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LatestUpdatesAdapter.ViewHolder target, Object source) {
    return new LatestUpdatesAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
