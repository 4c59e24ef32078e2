/*
 * Fills the target's label, sub and icon fields for a crime type row by looking them up in the
 * source by id. On unbind it nulls them, along with its own target reference.
 */
package com.ixnoto.mapscrimes.lite.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixnoto.mapscrimes.lite.R;

public class TipoCrimeAdapter_ViewBinding<T extends TipoCrimeAdapter> implements Unbinder {
  protected T target;

  public TipoCrimeAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.label = finder.findRequiredViewAsType(source, R.id.rowdialog_label, "field 'label'", TextView.class);
    target.sub = finder.findRequiredViewAsType(source, R.id.rowdialog_sub, "field 'sub'", TextView.class);
    // The icon uses the generic id image, which must name an ImageView in the source.
    target.icon = finder.findRequiredViewAsType(source, R.id.image, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after it has already succeeded throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.label = null;
    target.sub = null;
    target.icon = null;

    this.target = null;
  }
}
