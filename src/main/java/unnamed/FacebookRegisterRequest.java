/*
 * Registers a user through Facebook by POSTing the Facebook id and access token as form parameters
 * to the server address joined with the register path from the settings. A successful body is
 * parsed as a JSON object, and a body that holds an "error" key becomes a failure. Error responses
 * that carry a body are wrapped again, as a UsernameTakenError when their JSON has a "username"
 * key, which callers can test with instanceof.
 */
package unnamed;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.settings.FennovoSettings;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookRegisterRequest extends FennovoRequest<JSONObject> {

	private final String facebookId;
	private final String accessToken;
	private final FennovoSettings fennovoSettings;

	public FacebookRegisterRequest(String facebookId, String accessToken, FennovoSettings settings, Listener<JSONObject> listener,
			ErrorListener errorListener, Context context) {
		super(Method.POST, settings, listener, errorListener, context);

		fennovoSettings = settings;
		this.facebookId = facebookId;
		this.accessToken = accessToken;
	}

	@Override
	public final String getUrl() {
		// The server address and register path are joined with no separator added here.
		return fennovoSettings.getOutdoorish().getServer() + fennovoSettings.getOutdoorish().getRegister();
	}

	@Override protected final Map<String, String> getParams() throws AuthFailureError {
		// Volley's default Request.getParams returns null, so a fresh map is created when the
		// superclass supplies none.
		Map<String, String> params = super.getParams();
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("facebook_id", facebookId);
		params.put("facebook_access_token", accessToken);
		return params;
	}

	@Override
	protected final Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		String json;
		try {
			// UTF-8 is always supported on Java, so the platform-charset fallback is not expected
			// to run.
			json = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			json = new String(response.data);
		}

		try {
			JSONObject jsonResponse = new JSONObject(json);
			// An HTTP-success body that carries "error" is delivered to the error listener, with
			// the JSON text as the message.
			if (jsonResponse.has("error")) {
				return Response.error(new VolleyError(jsonResponse.toString()));
			} else {
				return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (JSONException e) {
			// A body that is not a JSON object becomes a ParseError.
			return Response.error(new ParseError(e));
		}
	}
	
	@Override
	public final VolleyError parseNetworkError(VolleyError error) {
		// FennovoRequest has already put the body text into e, and the error built below keeps e
		// as its cause.
		VolleyError e = super.parseNetworkError(error);
		if (error.networkResponse != null && error.networkResponse.data != null) {
			String json;
			try {
				json = new String(error.networkResponse.data, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				json = new String(error.networkResponse.data);
			}
			
			try {
				JSONObject jsonResponse = new JSONObject(json);
				// Example: {"username":"taken"} gives a UsernameTakenError and {"email":"bad"}
				// gives a plain VolleyError; a body that is not JSON reaches the catch below,
				// which also gives a plain VolleyError.
				if (jsonResponse.has("username")) {
					e = new UsernameTakenError(json, e);
				} else {
					e = new VolleyError(json, e);
				}
			} catch (JSONException ex) {
				e = new VolleyError(json, e);
			}
		}
		return e;
	}
}
