/*
 * Lets ButterKnife bind a LoginActivity: bind builds a LoginActivity_ViewBinding, which does the
 * lookups and is returned as the Unbinder.
 */
package com.ixnoto.mapscrimes.lite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder
        implements ViewBinder<com.ixnoto.mapscrimes.lite.LoginActivity> {
    @Override public Unbinder bind(Finder finder, com.ixnoto.mapscrimes.lite.LoginActivity target,
            Object source) {
        return new com.ixnoto.mapscrimes.lite.LoginActivity_ViewBinding<>(target, finder, source);
    }
}
