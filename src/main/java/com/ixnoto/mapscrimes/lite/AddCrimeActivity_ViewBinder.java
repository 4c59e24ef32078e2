/*
 * Gives ButterKnife a factory: bind wraps the target activity and the view source in an
 * AddCrimeActivity_ViewBinding, which does the lookups and later clears them.
 */
package com.ixnoto.mapscrimes.lite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCrimeActivity_ViewBinder implements ViewBinder<AddCrimeActivity> {
  @Override
  public Unbinder bind(Finder finder, AddCrimeActivity target, Object source) {
    return new AddCrimeActivity_ViewBinding<>(target, finder, source);
  }
}
