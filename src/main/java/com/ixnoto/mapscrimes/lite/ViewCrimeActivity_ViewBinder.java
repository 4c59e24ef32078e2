/*
 * Gives ButterKnife the binding for ViewCrimeActivity: bind builds the object that wires the views
 * and clicks, and returns it as the Unbinder.
 */
package com.ixnoto.mapscrimes.lite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewCrimeActivity_ViewBinder implements ViewBinder<com.ixnoto.mapscrimes.lite.ViewCrimeActivity> {
  @Override
  public Unbinder bind(Finder finder, com.ixnoto.mapscrimes.lite.ViewCrimeActivity target, Object source) {
    return new com.ixnoto.mapscrimes.lite.ViewCrimeActivity_ViewBinding<>(target, finder, source);
  }
}
