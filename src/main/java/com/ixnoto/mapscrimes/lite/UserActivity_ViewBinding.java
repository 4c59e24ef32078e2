/*
 * Finds each annotated view by ID, stores it in the matching UserActivity field and wires the
 * change-nick layout's click to ontouchChangeNick. Calling unbind reverses every assignment and
 * drops the target, so the binding can be cleared once.
 */
package com.ixnoto.mapscrimes.lite;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class UserActivity_ViewBinding<T extends UserActivity> implements Unbinder {
  protected T target;

  private View changeNickView;

  public UserActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing or of another type, and the message names the
    // field.
    target.lblapelido = finder.findRequiredViewAsType(source, R.id.LblUserPApelido, "field 'lblapelido'", TextView.class);
    target.lblcrimeempty = finder.findRequiredViewAsType(source, R.id.LblUserPCrimeEmpty, "field 'lblcrimeempty'", TextView.class);
    target.lstupdates = finder.findRequiredViewAsType(source, R.id.listViewUserPMyCrimes, "field 'lstupdates'", ListView.class);
    target.spinnerLanguage = finder.findRequiredViewAsType(source, R.id.spinnerUserLanguage, "field 'spinnerLanguage'", Spinner.class);
    target.formview = finder.findRequiredView(source, R.id.activity_user, "field 'formview'");
    view = finder.findRequiredView(source, R.id.LayUserChangeNick, "method 'ontouchChangeNick'");
    changeNickView = view;
    // The debouncing listener drops rapid repeat clicks, so the nick dialog opens once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ontouchChangeNick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lblapelido = null;
    target.lblcrimeempty = null;
    target.lstupdates = null;
    target.spinnerLanguage = null;
    target.formview = null;

    // Clearing the listener stops the view from keeping a reference to the activity.
    changeNickView.setOnClickListener(null);
    changeNickView = null;

    this.target = null;
  }
}
