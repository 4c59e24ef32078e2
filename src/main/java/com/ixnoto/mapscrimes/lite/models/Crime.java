/*
 * Holds one crime report read from a JSON record, and asks GeocoderMaps to fill the address from
 * the coordinates when the record has none. getCrimeFromJSON fills the fields in place, and
 * setTipo derives the TipoCrime from the numeric code. getCrimesFromJSONArray builds one Crime per
 * array element through getCrimeFromJSON. The nick has no setter, so it only ever comes from JSON.
 */
package com.ixnoto.mapscrimes.lite.models;

import com.ixnoto.mapscrimes.lite.GeocoderMaps;
import com.ixnoto.mapscrimes.lite.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Crime {
	// Campos no Objeto
	private int codcrime;
	private int coduser;
	/**
	 * Rebuilt by setTipo each time the code changes, so it stays in step with tipo. It is null
	 * until setTipo runs.
	 */
	private TipoCrime tipocrime;
	private double lat;
	private double lng;
	private String descricao;
	private String data;
	private String hora;
	private String nick;
	private int tipo;
	private int countcrime;
	private int countcomments;
	private String datacrimecreated;
	private String endereco;
	private int views;

	public int getCodcrime() {
		return codcrime;
	}

	public void setCodcrime(int codcrime) {
		this.codcrime = codcrime;
	}

	public String getDatacrimecreated() {
		return datacrimecreated;
	}

	public void setDatacrimecreated(String datacrime) {
		this.datacrimecreated = datacrime;
	}

	public TipoCrime getTipoCrime() {
		return tipocrime;
	}

	/**
	 * Constructs a new TipoCrime, which resolves string resources through AppContext. An unknown
	 * code gives a TipoCrime whose texts are null and whose images are 0.
	 */
	public void setTipo(int tipo) {
		this.tipo = tipo;
		this.tipocrime = new TipoCrime(this.tipo);
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getCoduser() {
		return coduser;
	}

	public void setCoduser(int coduser) {
		this.coduser = coduser;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public int getCountcrime() {
		return countcrime;
	}

	public void setCountcrime(int countcrime) {
		this.countcrime = countcrime;
	}

	public int getCountcomments() {
		return countcomments;
	}

	public void setCountcomments(int countcomments) {
		this.countcomments = countcomments;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public String getNick() {
		return nick;
	}

	public Crime() {

	}

	// Converte um objeto JSON para objeto de classe
	public void getCrimeFromJSON(JSONObject json_data) {
		// Fields are assigned in order, so a JSONException from a missing key leaves the earlier
		// fields set and the later ones at their previous values. The exception is printed, not
		// thrown to the caller.
		try {
			this.codcrime = json_data.getInt("COD_CRIME");
			setTipo(json_data.getInt("TIPO_CRIME"));
			this.lat = json_data.getDouble("LAT_CRIME");
			this.lng = json_data.getDouble("LNG_CRIME");
			this.coduser = json_data.getInt("COD_USER");
			this.descricao = json_data.getString("DESCRICAO_CRIME");
			this.data = json_data.getString("DATA_CRIME");
			this.hora = json_data.getString("HORA_CRIME");
			this.nick = Utils.RemoveBadChars(json_data.getString("NICK_USER"));
			// The three counters default to 0 and are read only when the key is present and not
			// JSON null, so records without them still parse.
			this.views = 0;
			if (json_data.isNull("VIEWS_CRIME") == false)
				this.views = json_data.getInt("VIEWS_CRIME");

			this.countcrime = 0;
			if (json_data.isNull("CRIME_COUNT") == false)
				this.countcrime = json_data.getInt("CRIME_COUNT");

			this.countcomments = 0;
			if (json_data.isNull("CRIME_COMMENTS_COUNT") == false)
				this.countcomments = json_data.getInt("CRIME_COMMENTS_COUNT");
			// Data de criacao do crime
			this.datacrimecreated = json_data.getString("DATA_CREATED_CRIME");

			this.endereco = json_data.getString("ENDERECO_CRIME");

			// An empty address starts a geocoder lookup from lat and lng, which were read above. A
			// missing ENDERECO_CRIME key throws before this point, so no lookup happens then.
			if (endereco.equals(""))
				updateEndereco();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Transforma um array JSON em um array de objetos Crime
	public static ArrayList<Crime> getCrimesFromJSONArray(JSONArray crimes) {
		ArrayList<Crime> r = new ArrayList<Crime>();
		if (crimes != null)
			try {
				for (int i = 0; i < crimes.length(); ++i) {
					// Pega um registro do Array JSON
					JSONObject jcrime = crimes.getJSONObject(i);

					// Backup da informacao como objeto no Array
					Crime crime = new Crime();
					// getCrimeFromJSON catches its own JSONException, so a bad field keeps this
					// loop going and adds a partly filled Crime. Only an element that is not an
					// object ends the loop, at the catch below.
					crime.getCrimeFromJSON(jcrime);
					r.add(crime);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return r;
	}

	// Atualiza endereco do crime
	public void updateEndereco() {
		GeocoderMaps gmap = new GeocoderMaps(this.lat, this.lng, new GeocoderMaps.GeocoderMapsCallback() {

			@Override
			public void onRequestFinish(String result) {
				// The address is replaced only when GeocoderMaps invokes this callback, not by
				// anything updateEndereco returns.
				endereco = result;
			}
		});
		gmap.execute();
	}
}
