/*
 * Shows one crime report, chosen by the code in the intent, and lets the user like it, comment on
 * it, report it, or delete it if they posted it. onCreate binds the views and starts the crime
 * load. Its callback fills the fields, then starts the like-state check and the comment load, and
 * each of those updates the screen on its own reply. Each action switches the refresh item's state
 * on before its request and off again in both callbacks. The menu and the crime load may finish in
 * either order, so both set the delete item's visibility.
 */
package com.ixnoto.mapscrimes.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.mapscrimes.lite.adapters.ComentariosItensAdapter;
import com.ixnoto.mapscrimes.lite.models.Comentario;
import com.ixnoto.mapscrimes.lite.models.Crime;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.yarolegovich.lovelydialog.LovelyTextInputDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewCrimeActivity extends AppCompatActivity {

	/**
	 * Request code for starting this screen for a result; a successful delete replies RESULT_OK
	 * with the crime code under COD_CRIME.
	 */
	public final static int REQUEST_CODE_ViewCrimeActivity = 200;
	/**
	 * This activity, kept so the anonymous callbacks and dialogs can reach it for strings, results
	 * and finish.
	 */
	private Activity activity;
	@BindView(R.id.ViewTipoCrime)	TextView edttipocrime;
	@BindView(R.id.ViewDataHora)	TextView edtdatahora;
	@BindView(R.id.ViewCreatedBy)	TextView edtcreatedby;
	@BindView(R.id.ViewDescricao)	TextView edtdescricao;
	@BindView(R.id.ViewViewCount)	TextView edtviews;
	@BindView(R.id.ViewIcon)	ImageView viewicon;
	@BindView(R.id.ViewLike)	ImageView imglike;
	@BindView(R.id.ViewEdtLike)	TextView edtlike;
	@BindView(R.id.login_progress) View mProgressView;
	@BindView(R.id.activity_view_crime)	View formview;
	@BindView(R.id.listViewComments) ListView lstcomments;
	@BindView(R.id.ViewBtnAddComentario) Button btnadd;
	@BindView(R.id.ViewEdtAddComentario) EditText edtcomentario;



	/**
	 * Supplies the current user's code, which is sent with like, comment, report, delete and
	 * like-check requests and compared against the poster's code.
	 */
	private Usuario usuario;
	/**
	 * Both menu items are null until onCreateOptionsMenu runs, which may happen after the crime
	 * load has already replied.
	 */
	private MenuItem refreshItem;
	private MenuItem deleteItem;
	/**
	 * Crime code from the intent extra; 0 when the extra is missing.
	 */
	private int codcrime;
	/**
	 * Poster's user code, 0 until the crime loads; the delete item is shown only when it equals
	 * the current user's code.
	 */
	private int coduser_owner;
	/**
	 * Like count shown beside the like icon; seeded from the loaded crime and moved by one on each
	 * like toggle.
	 */
	private int totallike = 0;

	/**
	 * Toggles the like on the server. The boolean in the reply is taken as the new state, so
	 * setStatusLike adds or removes one from the count and swaps the icon. On error the count and
	 * icon stay as they were.
	 */
	@OnClick(R.id.ViewLayLike)
	public void ontouchLike(View view){
		Utils.setRefreshActionButtonState(activity, refreshItem, true);
		DBFunctions.putCrimeLike(codcrime, usuario.getCodUser(), new DBFunctions.DBFunctionCallbackInterface() {
			@Override
			public void onRequestFinish(String response) {
				boolean status = DBFunctions.getJSONObjectBoolean(response);
				setStatusLike(status, 1);
				Utils.setRefreshActionButtonState(activity, refreshItem, false);
			}

			@Override
			public void onRequestError(String error) {
				Utils.setRefreshActionButtonState(activity, refreshItem, false);
			}
		});
	}

	@OnClick(R.id.ViewBtnAddComentario)
	public void btnAddComentatiopress(View view) {
		String comentario = edtcomentario.getText().toString();
		// Blank or whitespace-only text gets a field error and focus, and nothing is sent.
		if (comentario == null || comentario.trim().length() == 0){
			edtcomentario.setError(getString(R.string.error_field_required));
			edtcomentario.requestFocus();
		} else {
			Utils.setRefreshActionButtonState(activity, refreshItem, true);
			// The field is cleared as soon as the request starts, not when it succeeds.
			edtcomentario.setText("");
			DBFunctions.postCrimeComentario(codcrime, usuario.getCodUser(), comentario, new DBFunctions.DBFunctionCallbackInterface() {
				@Override
				public void onRequestFinish(String response) {
					if (DBFunctions.getJSONObjectBoolean(response)){
						// Reloads the whole comment list rather than appending, so the new comment
						// appears as the server returns it.
						getComentarios(codcrime);
					}
					Utils.setRefreshActionButtonState(activity, refreshItem, false);
				}

				@Override
				public void onRequestError(String error) {
					Utils.setRefreshActionButtonState(activity, refreshItem, false);
				}
			});
		}
	}

	/**
	 * Asks for report text in a dialog whose filter blocks confirming an empty string, then posts
	 * it. A thank-you message appears only when the reply's boolean is true.
	 */
	@OnClick(R.id.laydenuncia)
	public void ontouchDenuncia(View view){
		new LovelyTextInputDialog(this, R.style.AlertDialogCustom)
				.setTopColorRes(R.color.primary_dark)
				.setTitle(R.string.layout_viewcrime_denuncia)
				.setMessage(R.string.view_content_input_text)
				.setIcon(R.drawable.ic_warning_white_24dp)
				.setInputFilter(R.string.form_empty_fields, new LovelyTextInputDialog.TextFilter() {
					@Override
					public boolean check(String text) {
						return !text.equals("");
					}
				})
				.setConfirmButton(android.R.string.ok, new LovelyTextInputDialog.OnTextInputConfirmListener() {
					@Override
					public void onTextInputConfirmed(String text) {
						Utils.setRefreshActionButtonState(activity, refreshItem, true);
						DBFunctions.postCrimeDenuncia(codcrime, usuario.getCodUser(), text, new DBFunctions.DBFunctionCallbackInterface() {
							@Override
							public void onRequestFinish(String response) {
								if (DBFunctions.getJSONObjectBoolean(response)){
									Utils.showMessage(formview, R.string.view_content_input_thanks);
								}
								Utils.setRefreshActionButtonState(activity, refreshItem, false);
							}

							@Override
							public void onRequestError(String error) {
								Utils.setRefreshActionButtonState(activity, refreshItem, false);
							}
						});
					}
				})
				.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_crime);

		ButterKnife.bind(this);

		activity = this;
		usuario = new Usuario();
		Utils.showProgress(true, formview, mProgressView);

		codcrime = getIntent().getIntExtra("codcrime", 0);

		DBFunctions.getCrime(codcrime, new DBFunctions.DBFunctionCallbackInterface() {
			@Override
			public void onRequestFinish(String response) {
				try {
					JSONObject r = DBFunctions.getJSONObject(response);
					// A null parse result is turned into a JSONException so it leaves through the
					// same catch that closes the screen.
					if (r == null) throw new JSONException(response);
					Crime crime = new Crime();
					crime.getCrimeFromJSON(r.getJSONObject("data"));

					totallike = crime.getCountcrime();
					coduser_owner = crime.getCoduser();

					// Null when the menu has not been created yet; onCreateOptionsMenu then makes
					// the same comparison itself.
					if (deleteItem != null) deleteItem.setVisible(coduser_owner == usuario.getCodUser());

					edttipocrime.setText(crime.getTipoCrime().getTipoCrime());
					edtdatahora.setText(activity.getString(R.string.user_date) + ": " + crime.getData() + " | " + crime.getHora());
					edtcreatedby.setText(activity.getString(R.string.user_postedby) + ": " + crime.getNick());
					edtviews.setText(String.valueOf(crime.getViews()) + " " + activity.getString(R.string.view_viewscount));
					edtdescricao.setText(crime.getDescricao());
					viewicon.setImageResource(crime.getTipoCrime().getBigImage());
					// Crime types with a code of 100 or above hide the date and time row.
					if (crime.getTipoCrime().getCod_TipoCrime() >= 100){
						edtdatahora.setVisibility(View.INVISIBLE);
						edtdatahora.setVisibility(View.GONE);
					}
					// Shows the loaded count with the unliked icon until the checkUserLike reply
					// sets the real state; a likeadd of 0 leaves the count unchanged.
					setStatusLike(false, 0);
					checkUserLike(crime.getCodcrime());
					getComentarios(crime.getCodcrime());
					Utils.showProgress(false, formview, mProgressView);
					// Hidden once loading is done; the delete path shows it again while its
					// request runs.
					if (refreshItem != null) refreshItem.setVisible(false);
				} catch (JSONException e) {
					e.printStackTrace();
					// Any parse failure closes the screen instead of showing partial data, as does
					// a request error below.
					finish();
				}
			}

			@Override
			public void onRequestError(String error) {
				finish();
			}
		});

		// Records a view of this crime. It starts right after the crime load without waiting for
		// it, and both of its outcomes are ignored.
		DBFunctions.postCrimeView(codcrime, new DBFunctions.DBFunctionCallbackInterface() {
			@Override
			public void onRequestFinish(String response) {
			}

			@Override
			public void onRequestError(String error) {
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		MenuInflater inflater = getMenuInflater();

		inflater.inflate(R.menu.menu_viewcrime, menu);
		refreshItem = menu.findItem(R.id.menu_viewcrime_refresh);
		deleteItem = menu.findItem(R.id.menu_viewcrime_delete);

		// coduser_owner is still 0 if the crime has not loaded yet; the load callback re-applies
		// this check once it arrives.
		deleteItem.setVisible(coduser_owner == usuario.getCodUser());

		return true;
	}

	/**
	 * Delete asks for confirmation first. A true reply returns RESULT_OK with COD_CRIME to the
	 * caller and finishes, while a false reply or an error only restores the refresh item. Home
	 * finishes the screen, and every item is reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_viewcrime_delete) {
			new LovelyStandardDialog(this)
					.setTopColorRes(R.color.primary_dark)
					.setButtonsColorRes(R.color.black)
					.setIcon(android.R.drawable.ic_menu_delete)
					.setMessage(R.string.popup_viewcrime_delete)
					.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							refreshItem.setVisible(true);
							Utils.setRefreshActionButtonState(activity, refreshItem, true);
							DBFunctions.deleteCrime(codcrime, usuario.getCodUser(), new DBFunctions.DBFunctionCallbackInterface() {
								@Override
								public void onRequestFinish(String response) {
									Utils.setRefreshActionButtonState(activity, refreshItem, false);
									refreshItem.setVisible(false);
									if (!DBFunctions.getJSONObjectBoolean(response)) return;

									Intent returnIntent = new Intent();
									returnIntent.putExtra("COD_CRIME", codcrime);
									activity.setResult(Activity.RESULT_OK,returnIntent);
									activity.finish();
								}

								@Override
								public void onRequestError(String error) {
									Utils.setRefreshActionButtonState(activity, refreshItem, false);
									refreshItem.setVisible(false);
								}
							});
						}
					})
					.setNegativeButton(android.R.string.no, null)
					.show();
		} else if (item.getItemId() == android.R.id.home){
			finish();
		}

		return true;
	}

	/**
	 * A likeadd above 0 means a toggle: status true adds one and false removes one, while 0 only
	 * redraws. For example, a count of 4 toggled to liked gives 5 and the like icon, and toggling
	 * back gives 4 and the unlike icon. A count of 0 shows the confirm text instead of a number,
	 * and a negative count leaves the text as it was.
	 */
	private void setStatusLike(boolean status, int likeadd){
		if (likeadd > 0 && status) totallike += 1;
		else if (likeadd > 0 && !status) totallike -= 1;

		if (totallike >= 0) edtlike.setText(String.valueOf(totallike) + activity.getString(R.string.view_like_people_saw));
		if (totallike == 0)	edtlike.setText(R.string.view_like_confirm);
		if (status)  imglike.setImageResource(R.drawable.like);
		else imglike.setImageResource(R.drawable.unlike);
	}

	/**
	 * Reads whether this user already likes the crime and redraws without changing the count; an
	 * error leaves the unliked default.
	 */
	private void checkUserLike(int codcrime){
		DBFunctions.getUserLike(codcrime, usuario.getCodUser(), new DBFunctions.DBFunctionCallbackInterface() {
			@Override
			public void onRequestFinish(String response) {
				boolean status = DBFunctions.getJSONObjectBoolean(response);
				setStatusLike(status, 0);
			}

			@Override
			public void onRequestError(String error) {

			}
		});
	}

	/**
	 * Fetches the comments, replaces the list adapter with a fresh one, then resizes the list to
	 * fit its rows; an error leaves the old list in place.
	 */
	private void getComentarios(int codcrime){
		DBFunctions.getComentarios(codcrime, new DBFunctions.DBFunctionCallbackInterface() {
			@Override
			public void onRequestFinish(String response) {
				JSONArray comments = DBFunctions.getJSONArray(response);
				ArrayList<Comentario> lcomentarios = Comentario.getComentariosFromJSONArray(comments);
				ComentariosItensAdapter adapter = new ComentariosItensAdapter(activity, lcomentarios);
				lstcomments.setAdapter(adapter);
				setListViewHeight();
			}

			@Override
			public void onRequestError(String error) {

			}
		});
	}

	// Sizes the list to fit all its rows so it can sit inside a scrolling layout
	private void setListViewHeight() {
		int totalHeight = 0;
		ListAdapter adapter = lstcomments.getAdapter();
		int lenght = adapter.getCount();
		for (int i = 0; i < lenght; i++) {
			// Inflates each row without a recycled view so its height can be measured off-screen.
			View listItem = adapter.getView(i, null, lstcomments);
			// A spec of 0 is UNSPECIFIED, which lets each row take its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		// Pads the sum by ten percent, then adds one divider between each pair of rows: three
		// 100px rows with 2px dividers give 330 + 4 = 334.
		totalHeight = (int)(totalHeight * 1.1);
		ViewGroup.LayoutParams params = lstcomments.getLayoutParams();
		params.height = totalHeight + (lstcomments.getDividerHeight() * (adapter.getCount() - 1));
		lstcomments.setLayoutParams(params);
		lstcomments.requestLayout();
	}
}
