/*
 * Creates the binding that sets the label, sub and icon views of a crime type row on the given
 * adapter.
 */
package com.ixnoto.mapscrimes.lite.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TipoCrimeAdapter_ViewBinder implements ViewBinder<TipoCrimeAdapter> {
    @Override
    public Unbinder bind(Finder finder, TipoCrimeAdapter target, Object source) {
        return new TipoCrimeAdapter_ViewBinding<>(target, finder, source);
    }
}
