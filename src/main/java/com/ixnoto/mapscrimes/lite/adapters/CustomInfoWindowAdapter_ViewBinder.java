/*
 * Creates the binding that wires the info window adapter's seven view fields from the given source
 * and returns it as the Unbinder.
 */
package com.ixnoto.mapscrimes.lite.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomInfoWindowAdapter_ViewBinder
    implements ViewBinder<CustomInfoWindowAdapter> {
  @Override
  public Unbinder bind(Finder finder, CustomInfoWindowAdapter target, Object source) {
    return new CustomInfoWindowAdapter_ViewBinding<>(target, finder, source);
  }
}
