/*
 * Hands ButterKnife a factory for LoginRegisterActivity whose bind builds a
 * LoginRegisterActivity_ViewBinding, which wires the views now and clears them on unbind.
 */
package com.ixnoto.mapscrimes.lite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginRegisterActivity_ViewBinder implements ViewBinder<LoginRegisterActivity> {
  @Override public Unbinder bind(Finder finder, LoginRegisterActivity target, Object source) {
    return new LoginRegisterActivity_ViewBinding<>(target, finder, source);
  }
}
