/*
 * Fills AddCrimeActivity's five view fields from its layout and clears them again. The constructor
 * finds each view by id through the Finder, using the quoted field name in the error raised when a
 * required view is missing or has the wrong type. unbind nulls the same fields and drops the
 * target, so a second unbind call throws.
 */
package com.ixnoto.mapscrimes.lite;

import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class AddCrimeActivity_ViewBinding<T extends AddCrimeActivity> implements Unbinder {
  protected T target;

  public AddCrimeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tipocrime = finder.findRequiredViewAsType(source, R.id.spinner_tipocrime, "field 'tipocrime'", Spinner.class);
    target.descricao = finder.findRequiredViewAsType(source, R.id.EdtDescricaoCrime, "field 'descricao'", EditText.class);
    target.data = finder.findRequiredViewAsType(source, R.id.EdtDataAddCrime, "field 'data'", EditText.class);
    target.hora = finder.findRequiredViewAsType(source, R.id.spinnerHoraAddCrime, "field 'hora'", Spinner.class);
    // formview is looked up as a plain View because the activity uses it only as an anchor for
    // Utils.showMessage.
    target.formview = finder.findRequiredView(source, R.id.view_addcrimeactivity, "field 'formview'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tipocrime = null;
    target.descricao = null;
    target.data = null;
    target.hora = null;
    target.formview = null;

    this.target = null;
  }
}
