/*
 * Wires a ViewCrimeActivity to its layout. The constructor looks up each bound view by id, casts
 * it into the activity's fields, and attaches click listeners that call the activity's handlers.
 * It keeps its own references to the three clickable views so unbind can detach their listeners.
 * unbind then nulls the fields and the target, and can run only once.
 */
package com.ixnoto.mapscrimes.lite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

@SuppressWarnings("unchecked")
public class ViewCrimeActivity_ViewBinding<T extends com.ixnoto.mapscrimes.lite.ViewCrimeActivity> implements Unbinder {
  /**
   * Activity being bound; it is cleared at the end of unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View viewBtnAddComentario;

  private View viewLayLike;

  private View viewLayDenuncia;

  public ViewCrimeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field if the id is missing from
    // the layout or, for typed lookups, the view has another type.
    target.edttipocrime = finder.findRequiredViewAsType(source, R.id.ViewTipoCrime, "field 'edttipocrime'", TextView.class);
    target.edtdatahora = finder.findRequiredViewAsType(source, R.id.ViewDataHora, "field 'edtdatahora'", TextView.class);
    target.edtcreatedby = finder.findRequiredViewAsType(source, R.id.ViewCreatedBy, "field 'edtcreatedby'", TextView.class);
    target.edtdescricao = finder.findRequiredViewAsType(source, R.id.ViewDescricao, "field 'edtdescricao'", TextView.class);
    target.edtviews = finder.findRequiredViewAsType(source, R.id.ViewViewCount, "field 'edtviews'", TextView.class);
    target.viewicon = finder.findRequiredViewAsType(source, R.id.ViewIcon, "field 'viewicon'", ImageView.class);
    target.imglike = finder.findRequiredViewAsType(source, R.id.ViewLike, "field 'imglike'", ImageView.class);
    target.edtlike = finder.findRequiredViewAsType(source, R.id.ViewEdtLike, "field 'edtlike'", TextView.class);
    target.mProgressView = finder.findRequiredView(source, R.id.login_progress, "field 'mProgressView'");
    target.formview = finder.findRequiredView(source, R.id.activity_view_crime, "field 'formview'");
    target.lstcomments = finder.findRequiredViewAsType(source, R.id.listViewComments, "field 'lstcomments'", ListView.class);
    // One lookup serves both the button field and its click handler, so the error text names both.
    view = finder.findRequiredView(source, R.id.ViewBtnAddComentario, "field 'btnadd' and method 'btnAddComentatiopress'");
    target.btnadd = finder.castView(view, R.id.ViewBtnAddComentario, "field 'btnadd'", Button.class);
    viewBtnAddComentario = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddComentatiopress(p0);
      }
    });
    target.edtcomentario = finder.findRequiredViewAsType(source, R.id.ViewEdtAddComentario, "field 'edtcomentario'", EditText.class);
    // The like and report areas bind only a click handler, with no field.
    view = finder.findRequiredView(source, R.id.ViewLayLike, "method 'ontouchLike'");
    viewLayLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontouchLike(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.laydenuncia, "method 'ontouchDenuncia'");
    viewLayDenuncia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontouchDenuncia(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edttipocrime = null;
    target.edtdatahora = null;
    target.edtcreatedby = null;
    target.edtdescricao = null;
    target.edtviews = null;
    target.viewicon = null;
    target.imglike = null;
    target.edtlike = null;
    target.mProgressView = null;
    target.formview = null;
    target.lstcomments = null;
    target.btnadd = null;
    target.edtcomentario = null;

    // Detaching the listeners stops the views from calling into the released activity.
    viewBtnAddComentario.setOnClickListener(null);
    viewBtnAddComentario = null;
    viewLayLike.setOnClickListener(null);
    viewLayLike = null;
    viewLayDenuncia.setOnClickListener(null);
    viewLayDenuncia = null;

    this.target = null;
  }
}
