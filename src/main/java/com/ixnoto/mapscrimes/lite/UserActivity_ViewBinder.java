/*
 * Binder that ButterKnife calls for a UserActivity; it returns a UserActivity_ViewBinding that
 * holds and later clears the bindings.
 */
package com.ixnoto.mapscrimes.lite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserActivity_ViewBinder implements ViewBinder<UserActivity> {
  @Override public Unbinder bind(Finder finder, UserActivity target, Object source) {
    return new UserActivity_ViewBinding<>(target, finder, source);
  }
}
