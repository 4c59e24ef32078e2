/*
 * Binds the activity's root view, found by the activity_main id, to the target's formview field.
 * unbind clears both that field and the stored target, so a second unbind throws.
 */
package com.ixnoto.mapscrimes.lite;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.formview = finder.findRequiredView(source, R.id.activity_main, "field 'formview'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.formview = null;

    this.target = null;
  }
}
