/*
 * Lets ButterKnife bind a LatestUpdatesActivity: bind builds a LatestUpdatesActivity_ViewBinding
 * for the target, which looks up the views and is returned as the Unbinder.
 */
package com.ixnoto.mapscrimes.lite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LatestUpdatesActivity_ViewBinder
        implements ViewBinder<com.ixnoto.mapscrimes.lite.LatestUpdatesActivity> {
    @Override public Unbinder bind(Finder finder, com.ixnoto.mapscrimes.lite.LatestUpdatesActivity target,
            Object source) {
        return new com.ixnoto.mapscrimes.lite.LatestUpdatesActivity_ViewBinding<>(target, finder, source);
    }
}
