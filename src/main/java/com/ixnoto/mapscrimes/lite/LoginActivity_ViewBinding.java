/*
 * Wires up LoginActivity: it assigns the activity's five view fields by id and attaches click
 * listeners to three buttons that call submit, submitRegister and submitLogin. The button views
 * are kept in this object's own fields so unbind can detach the listeners. After unbind, the
 * target, the target's view fields and the button fields are all null. Any required view that is
 * missing makes the constructor throw.
 */
package com.ixnoto.mapscrimes.lite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Holds btnLoginFacebook; view2131558616 holds btnRegister and view2131558614 holds btnLogin.
   */
  private View view2131558615;

  private View view2131558616;

  private View view2131558614;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.viewMain = finder.findRequiredView(source, R.id.activity_login, "field 'viewMain'");
    target.email = finder.findRequiredViewAsType(source, R.id.login_email, "field 'email'", TextView.class);
    target.password = finder.findRequiredViewAsType(source, R.id.login_password, "field 'password'", TextView.class);
    target.mProgressView = finder.findRequiredView(source, R.id.login_progress, "field 'mProgressView'");
    target.mFormView = finder.findRequiredView(source, R.id.form_view, "field 'mFormView'");
    view2131558615 = finder.findRequiredView(source, R.id.btnLoginFacebook, "method 'submit'");
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap does not
    // start two actions.
    view2131558615.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listeners can capture it.
        target.submit(p0);
      }
    });
    view2131558616 = finder.findRequiredView(source, R.id.btnRegister, "method 'submitRegister'");
    view2131558616.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitRegister(p0);
      }
    });
    view2131558614 = finder.findRequiredView(source, R.id.btnLogin, "method 'submitLogin'");
    view2131558614.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitLogin(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewMain = null;
    target.email = null;
    target.password = null;
    target.mProgressView = null;
    target.mFormView = null;

    // Each listener is removed before its reference is dropped, so the buttons stop calling into
    // the activity.
    view2131558615.setOnClickListener(null);
    view2131558615 = null;
    view2131558616.setOnClickListener(null);
    view2131558616 = null;
    view2131558614.setOnClickListener(null);
    view2131558614 = null;

    this.target = null;
  }
}
