/*
 * Assigns LatestUpdatesActivity's lstupdates and mFormView by id from the source; findRequired*
 * throws if either view is absent. unbind sets both fields back to null.
 */
package com.ixnoto.mapscrimes.lite;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class LatestUpdatesActivity_ViewBinding<T extends LatestUpdatesActivity> implements Unbinder {
  protected T target;

  public LatestUpdatesActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lstupdates = finder.findRequiredViewAsType(source, R.id.ListViewUpdates, "field 'lstupdates'", ListView.class);
    target.mFormView = finder.findRequiredView(source, R.id.activity_latest_updates, "field 'mFormView'");
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lstupdates = null;
    target.mFormView = null;

    this.target = null;
  }
}
