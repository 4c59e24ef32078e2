/*
 * Finds the register screen's views in a source and stores them on the activity's fields. It also
 * attaches a debounced click handler to the register button that calls submitRegister. unbind
 * undoes all of this once: it nulls the fields, detaches the listener and clears the target, so a
 * second call throws.
 */
package com.ixnoto.mapscrimes.lite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class LoginRegisterActivity_ViewBinding<T extends LoginRegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor.
   */
  private View btnRegister;

  public LoginRegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.viewMain = finder.findRequiredView(source, R.id.activity_login_register, "field 'viewMain'");
    target.name = finder.findRequiredViewAsType(source, R.id.reg_fullname, "field 'name'", TextView.class);
    target.nick = finder.findRequiredViewAsType(source, R.id.reg_nick, "field 'nick'", TextView.class);
    target.email = finder.findRequiredViewAsType(source, R.id.reg_email, "field 'email'", TextView.class);
    target.password = finder.findRequiredViewAsType(source, R.id.reg_password, "field 'password'", TextView.class);
    target.password_confirm = finder.findRequiredViewAsType(source, R.id.reg_password_confirm, "field 'password_confirm'", TextView.class);
    target.mProgressView = finder.findRequiredView(source, R.id.login_progress, "field 'mProgressView'");
    target.mFormView = finder.findRequiredView(source, R.id.form_view, "field 'mFormView'");
    // The description names the method being wired, so a missing R.id.btnRegister is reported
    // against submitRegister rather than against a field.
    View view = finder.findRequiredView(source, R.id.btnRegister, "method 'submitRegister'");
    btnRegister = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it already passed on,
    // so a quick double tap calls submitRegister once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.submitRegister(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call is treated as an error rather than a
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewMain = null;
    target.name = null;
    target.nick = null;
    target.email = null;
    target.password = null;
    target.password_confirm = null;
    target.mProgressView = null;
    target.mFormView = null;

    // The listener is detached before the reference is dropped, so the button no longer calls back
    // into the target.
    btnRegister.setOnClickListener(null);
    btnRegister = null;

    this.target = null;
  }
}
