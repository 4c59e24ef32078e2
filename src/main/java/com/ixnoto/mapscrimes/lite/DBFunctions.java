/*
 * Client for the crimes REST API. Each public method builds a route under baseURL, plus form
 * parameters for POST and PUT, and passes it to one of four private senders for GET, POST, PUT and
 * DELETE. The senders queue a Volley StringRequest on the shared VolleySingleton queue and,
 * asynchronously, pass the raw body to onRequestFinish or the Volley error text to onRequestError.
 * Callers then decode the body with getJSONObject, getJSONArray or getJSONObjectBoolean. These
 * treat a reply as good only when its success field parses to 1, and read the payload from data.
 */
package com.ixnoto.mapscrimes.lite;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.model.LatLng;
import com.ixnoto.mapscrimes.lite.models.Crime;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DBFunctions {

    /**
     * The mapscrimes.api system property can replace the base URL. Routes are appended to it
     * directly, so it must end with a slash.
     */
    private static String baseURL = System.getProperty("mapscrimes.api", "http://api.example/mapcrimes_v3/public/api/");

    /**
     * success is the field the parsers check; KEY_ERROR and KEY_ERROR_MSG are not read in this
     * class.
     */
    public static String KEY_SUCCESS = "success";
    public static String KEY_ERROR = "error";
    public static String KEY_ERROR_MSG = "error_msg";

    /**
     * Callback used by every request: on success it gets the unparsed response body, on failure
     * the Volley error's string form.
     */
    interface DBFunctionCallbackInterface {
        void onRequestFinish(String result);

        void onRequestError(String error);
    }

    // ----------------------------

    private static void getResponse(String route, final DBFunctionCallbackInterface callback) {
        // GET and DELETE carry everything in the route and send no body parameters.
        String url = baseURL + route;

        // Request a string response from the provided URL.
        StringRequest mStringRequest = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (callback != null) {
                    // Passes the body through unparsed; decoding is left to the caller.
                    callback.onRequestFinish(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onRequestError(error.toString());
            }
        });

        // Add the request to the RequestQueue.
        VolleySingleton.getInstance().getRequestQueue().add(mStringRequest);
    }

    private static void postResponse(String route, final Map<String, String> params, final DBFunctionCallbackInterface callback) {
        String url = baseURL + route;

        // Request a string response from the provided URL.
        StringRequest mStringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (callback != null) {
                    callback.onRequestFinish(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onRequestError(error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body and form-encodes the map,
                // so the captured map is read at send time, not at construction.
                return params;
            }
        };

        // Add the request to the RequestQueue.
        VolleySingleton.getInstance().getRequestQueue().add(mStringRequest);
    }

    private static void putResponse(String route, final Map<String, String> params, final DBFunctionCallbackInterface callback) {
        String url = baseURL + route;

        // Request a string response from the provided URL.
        StringRequest mStringRequest = new StringRequest(StringRequest.Method.PUT, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (callback != null) {
                    callback.onRequestFinish(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onRequestError(error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Same form-encoded body as POST; an empty map, as passed by putNickuser and
                // putMsgToken, sends no fields.
                return params;
            }
        };

        // Add the request to the RequestQueue.
        VolleySingleton.getInstance().getRequestQueue().add(mStringRequest);

    }

    private static void deleteResponse(String route, final DBFunctionCallbackInterface callback) {
        String url = baseURL + route;

        // Request a string response from the provided URL.
        StringRequest mStringRequest = new StringRequest(StringRequest.Method.DELETE, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (callback != null) {
                    callback.onRequestFinish(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onRequestError(error.toString());
            }
        });

        // Add the request to the RequestQueue.
        VolleySingleton.getInstance().getRequestQueue().add(mStringRequest);
    }

    // ----------------------------

    public static JSONObject getJSONObject(String json) {
        JSONObject jObj = null;

        // Returns null for null or empty input without trying to parse it.
        if (json == null || json.equals("")) {
            return jObj;
        }

        try {
            // Input that is not a JSON object throws here, and the method returns null because
            // jObj was never assigned.
            jObj = new JSONObject(json);
            // getString throws when success is missing, but jObj is already assigned, so such a
            // reply is returned as is. For example, {"success":"1","data":5} returns the object
            // and {"success":0} returns null.
            if (jObj.getString(KEY_SUCCESS) != null) {
                String res = jObj.getString(KEY_SUCCESS);
                // Numeric and string forms both pass, because getString turns the number 1 into
                // "1".
                if (Integer.parseInt(res) != 1) {
                    jObj = null;
                }
            }
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }

        return jObj;
    }

    public static JSONArray getJSONArray(String json) {
        JSONArray jArray = null;

        if (json == null || json.equals("")) {
            return jArray;
        }

        try {
            JSONObject jObj = new JSONObject(json);
            if (jObj.getString(KEY_SUCCESS) != null) {
                String res = jObj.getString(KEY_SUCCESS);
                if (Integer.parseInt(res) == 1) {
                    // Reads data as a string and parses it again, so the array may arrive inline
                    // or as a JSON-encoded string.
                    jArray = new JSONArray(jObj.getString("data"));
                } else {
                    // Any success value other than 1 gives null. A missing success key also leaves
                    // null, because jArray is set only after that check.
                    jArray = null;
                }
            }
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }

        return jArray;
    }

    public static Boolean getJSONObjectBoolean(String json) {
        // The default false covers an unusable reply and a data field that is not a boolean.
        Boolean br = false;
        JSONObject r = getJSONObject(json);
        if (r != null) {
            try {
                br = r.getBoolean("data");
            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing BOOLEAN data " + e.toString());
            }
        }

        return br;
    }

    // ----------------------------

    public static void getUserFacebook(String facebookid, final DBFunctionCallbackInterface callback) {
        // For example, a Facebook id of 42 gives the route user/facebook/42.
        String route = "user/facebook/" + facebookid;
        getResponse(route, callback);
    }

    public static void postUserFacebook(String facebookid, String name, String nick, final DBFunctionCallbackInterface callback) {
        String route = "user/facebook";

        // the POST parameters:
        Map<String, String> params = new HashMap<String, String>();
        params.put("facebookid", facebookid);
        params.put("name", name);
        params.put("nick", nick);
        postResponse(route, params, callback);
    }

    public static void postUserEmail(String email, String name, String nick, String password, final DBFunctionCallbackInterface callback) {
        String route = "user/email";

        // the POST parameters:
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("password", password);
        params.put("name", name);
        params.put("nick", nick);
        postResponse(route, params, callback);
    }

    public static void isUserEmailExists(String email, final DBFunctionCallbackInterface callback) {
        // Encodes the email so characters such as @ or / stay inside one path segment.
        String route = "user/email/" + Uri.encode(email);
        getResponse(route, callback);
    }

    public static void getUserEmailLogin(String email, String password, final DBFunctionCallbackInterface callback) {
        // Email and password are each encoded into their own path segment.
        String route = "user/email/" + Uri.encode(email) + "/" + Uri.encode(password);
        getResponse(route, callback);
    }

    public static void getCrimes(LatLng ponto, final DBFunctionCallbackInterface callback) {
        double lat = ponto.latitude;
        double lng = ponto.longitude;

        // Uses Double's string form: -23.5 and -46.6 give crimes/-23.5/-46.6.
        String route = "crimes/" + String.valueOf(lat) + "/" + String.valueOf(lng);
        getResponse(route, callback);
    }

    public static void getUserLike(int codcrime, int coduser, final DBFunctionCallbackInterface callback) {
        // This route puts the user code before the crime code, the reverse of the argument order.
        String route = "crime/like/user/" + String.valueOf(coduser) + "/" + String.valueOf(codcrime);
        getResponse(route, callback);
    }


    public static void getCrime(int codcrime, final DBFunctionCallbackInterface callback) {
        String route = "crime/" + String.valueOf(codcrime);
        getResponse(route, callback);
    }


    public static void postCrime(Crime crime, final DBFunctionCallbackInterface callback) {
        String route = "crimes";

        // the POST parameters:
        Map<String, String> params = new HashMap<String, String>();
        // Takes the type code from the crime's TipoCrime object. Description, date, hour and
        // address are sent as given.
        params.put("tipo", String.valueOf(crime.getTipoCrime().getCod_TipoCrime()));
        params.put("lat", String.valueOf(crime.getLat()));
        params.put("lng", String.valueOf(crime.getLng()));
        params.put("coduser", String.valueOf(crime.getCoduser()));
        params.put("descricao", crime.getDescricao());
        params.put("data", crime.getData());
        params.put("hora", crime.getHora());
        params.put("endereco", crime.getEndereco());
        postResponse(route, params, callback);
    }

    public static void getComentarios(int codcrime, final DBFunctionCallbackInterface callback) {
        String route = "crime/comments/" + String.valueOf(codcrime);
        getResponse(route, callback);
    }

    public static void putCrimeLike(int codcrime, int coduser, final DBFunctionCallbackInterface callback) {
        String route = "crime/like";

        Map<String, String> params = new HashMap<String, String>();
        params.put("codcrime", String.valueOf(codcrime));
        params.put("coduser", String.valueOf(coduser));
        putResponse(route, params, callback);
    }

    public static void deleteCrime(int codcrime, int coduser, final DBFunctionCallbackInterface callback) {
        // The DELETE route carries the user code in the path after the crime code.
        String route = "crime/" + String.valueOf(codcrime) + "/" + String.valueOf(coduser);
        deleteResponse(route, callback);
    }

    public static void postCrimeComentario(int codcrime, int coduser, String comentario, final DBFunctionCallbackInterface callback) {
        String route = "crime/comments";

        // the POST parameters:
        Map<String, String> params = new HashMap<String, String>();
        params.put("codcrime", String.valueOf(codcrime));
        params.put("coduser", String.valueOf(coduser));
        params.put("comentario", comentario);
        postResponse(route, params, callback);
    }

    public static void postCrimeDenuncia(int codcrime, int coduser, String denuncia, final DBFunctionCallbackInterface callback) {
        String route = "crime/denuncia";

        // the POST parameters:
        Map<String, String> params = new HashMap<String, String>();
        params.put("codcrime", String.valueOf(codcrime));
        params.put("coduser", String.valueOf(coduser));
        params.put("denuncia", denuncia);
        postResponse(route, params, callback);
    }

    public static void getLatestInformation(double lat, double lng, final DBFunctionCallbackInterface callback) {
        String route = "crimes/latest/" + String.valueOf(lat) + "/" + String.valueOf(lng);
        getResponse(route, callback);
    }

    public static void getTopCrimes(double lat, double lng, final DBFunctionCallbackInterface callback) {
        String route = "crimes/top/" + String.valueOf(lat) + "/" + String.valueOf(lng);
        getResponse(route, callback);
    }


    public static void getUserCrimes(int coduser, final DBFunctionCallbackInterface callback) {
        // Uses the same crimes/ prefix as getCrimes, but with a single user-code segment.
        String route = "crimes/" + String.valueOf(coduser);
        getResponse(route, callback);
    }


    public static void putNickuser(int coduser, String nick, final DBFunctionCallbackInterface callback) {
        // The nick goes into the path, encoded; the PUT body is an empty map.
        String route = "user/" + String.valueOf(coduser) + "/" + Uri.encode(nick);
        Map<String, String> params = new HashMap<String, String>();
        putResponse(route, params, callback);
    }

    public static void putMsgToken(int coduser, String token, final DBFunctionCallbackInterface callback) {
        // The token is appended to the path as given, and the body is empty.
        String route = "user/msg/" + String.valueOf(coduser) + "/" + token;
        Map<String, String> params = new HashMap<String, String>();
        putResponse(route, params, callback);
    }

    public static void postCrimeView(int codcrime, final DBFunctionCallbackInterface callback) {
        String route = "crime/view";
        // the POST parameters:
        Map<String, String> params = new HashMap<String, String>();
        // Posts only the crime code; no user is sent.
        params.put("codcrime", String.valueOf(codcrime));
        postResponse(route, params, callback);
    }
}
