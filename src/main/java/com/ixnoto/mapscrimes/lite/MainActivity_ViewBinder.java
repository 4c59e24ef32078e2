/*
 * Hands ButterKnife a factory for MainActivity whose bind builds a MainActivity_ViewBinding to
 * wire and later clear its views.
 */
package com.ixnoto.mapscrimes.lite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
