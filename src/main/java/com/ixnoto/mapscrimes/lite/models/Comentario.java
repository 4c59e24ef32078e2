/*
 * Builds Comentario value objects from a JSON array of comment records, one object per element,
 * with plain getters and setters for each field. getComentariosFromJSONArray is the only parsing
 * path: it reads fixed upper-case keys and passes the nickname through Utils.RemoveBadChars before
 * storing it.
 */
package com.ixnoto.mapscrimes.lite.models;

import com.ixnoto.mapscrimes.lite.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comentario {

	/**
	 * Not read by getComentariosFromJSONArray, so parsed comments keep 0 here unless setCodcrime
	 * is called afterwards.
	 */
	private int codcrime;
	private int codcomentario;
	private int coduser;
	private String nick;
	private String comentario;
	private String data;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int getCodcrime() {
		return codcrime;
	}

	public void setCodcrime(int codcrime) {
		this.codcrime = codcrime;
	}

	public int getCodcomentario() {
		return codcomentario;
	}

	public void setCodcomentario(int codcomentario) {
		this.codcomentario = codcomentario;
	}

	public int getCoduser() {
		return coduser;
	}

	public void setCoduser(int coduser) {
		this.coduser = coduser;
	}

	public String getComentario() {
		return comentario;
	}

	public void setComentario(String comentario) {
		this.comentario = comentario;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	// Transforma um array JSON em um array de objetos Comentario
	public static ArrayList<Comentario> getComentariosFromJSONArray(JSONArray jcomentarios) {
		ArrayList<Comentario> r = new ArrayList<Comentario>();
		// A null array gives an empty list rather than null.
		if (jcomentarios != null)
			try {
				for (int i = 0; i < jcomentarios.length(); ++i) {
					// Pega um registro do Array JSON
					JSONObject jcomment = jcomentarios.getJSONObject(i);

					// Backup da informacao como objeto no Array
					Comentario comentario = new Comentario();
					comentario.setCodcomentario(jcomment.getInt("COD_CRIME_COMENTARIO"));
					comentario.setCoduser(jcomment.getInt("COD_USER"));
					comentario.setComentario(jcomment.getString("COMENTARIO"));
					comentario.setData(jcomment.getString("DATA_COMENTARIO"));
					comentario.setNick(Utils.RemoveBadChars(jcomment.getString("NICK_USER")));
					r.add(comentario);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return r;
	}

}
