/*
 * Pairs a numeric update kind with a Crime parsed from the same JSON record. Each entry from
 * getInformationFromJSONArray therefore carries both the TIPO value and all the crime fields.
 */
package com.ixnoto.mapscrimes.lite.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoUpdate {

    private int tipo;
    private Crime crime;

    public static final int TIPO_INFORMATION_COMENTARIO = 1;
    public static final int TIPO_INFORMATION_CRIME = 2;

    /**
     * Creating the Crime here means getCrime never returns null, and the parser can fill it in
     * place.
     */
    public InfoUpdate() {
	crime = new Crime();
    }

    public Crime getCrime() {
	return crime;
    }

    public int getTipo() {
	return tipo;
    }

    public void setTipo(int tipo) {
	this.tipo = tipo;
    }

    // Transforma um array JSON em um array de objetos InfoUpdate
    public static ArrayList<InfoUpdate> getInformationFromJSONArray(JSONArray jcomentarios) {
	ArrayList<InfoUpdate> r = new ArrayList<InfoUpdate>();
	if (jcomentarios != null)
	    try {
		for (int i = 0; i < jcomentarios.length(); ++i) {
		    // Pega um registro do Array JSON
		    JSONObject jobj = jcomentarios.getJSONObject(i);

		    InfoUpdate info = new InfoUpdate();
		    // TIPO is read first, so if it is missing the JSONException ends the loop before this
		    // record's crime is parsed.
		    info.setTipo(jobj.getInt("TIPO"));
		    info.getCrime().getCrimeFromJSON(jobj);
		    r.add(info);
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	return r;
    }
}
