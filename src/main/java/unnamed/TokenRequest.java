/*
 * A POST token request that sends client credentials, grant type, username and password as form
 * parameters. Only a JSON body that has both access_token and refresh_token and no error counts as
 * success, and the raw body is then delivered. Delivery stores that string in SharedPreferences
 * under preferencesKey before the listener is called. Timeouts are turned into
 * RequestTimeoutError, and failure bodies naming invalid_grant into InvalidGrantError.
 */
package unnamed;

import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRequest extends Request<String> {

	protected final String clientId;
	protected final String clientSecret;
	protected final String grantType;
	protected final String username;
	protected final String password;
	protected final SharedPreferences preferences;
	protected final String preferencesKey;
	protected final Listener<String> listener;

	@Override
	protected void deliverResponse(String response) {
		// Runs on Volley's delivery thread, so the token is stored before any listener sees it.
		storeResponse(response);
	}

	public TokenRequest(String url, ErrorListener errorListener,
			String clientId, String clientSecret, String grantType,
			String username, String password, SharedPreferences preferences,
			String preferencesKey, Listener<String> listener) {
		super(Method.POST, url, errorListener);
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.grantType = grantType;
		this.username = username;
		this.password = password;
		this.preferences = preferences;
		this.preferencesKey = preferencesKey;
		this.listener = listener;
		// Caching is off so that a token response is never served from Volley's cache.
		setShouldCache(false);
	}

	@Override
	public Map<String, String> getParams() throws AuthFailureError {
		// Volley's default getParams returns null, which is why a new map is made.
		Map<String, String> params = super.getParams();

		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("client_id", clientId);
		params.put("client_secret", clientSecret);
		params.put("grant_type", grantType);
		params.put("username", username);
		params.put("password", password);

		return params;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String str;

		try {
			str = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			str = new String(response.data);
		}

		try {
			JSONObject obj = new JSONObject(str);
			
			// Each check fails with a VolleyError whose message is the JSON text. For example, a
			// body with access_token but no refresh_token is rejected.
			if (obj.has("error")) {
				return Response.error(new VolleyError(obj.toString()));
			} else if (!obj.has("refresh_token")) {
				return Response.error(new VolleyError(obj.toString()));
			} else if (!obj.has("access_token")) {
				return Response.error(new VolleyError(obj.toString()));
			}
			
			// The whole body is passed on unchanged, so the stored value is the full token JSON.
			return Response.success(str,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}

	protected void storeResponse(String response) {

		// A failed commit is reported to the error listener instead of being retried
		if (!preferences.edit().putString(preferencesKey, response).commit()) {
			// On a failed commit the listener is never called, and only the error listener hears
			// about it.
			deliverError(new VolleyError("Could not store the token"));
			return;
		}

		if (listener != null)
			listener.onResponse(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		// A timeout is wrapped with this request's URL, and every other error passes through
		// unchanged.
		if (error instanceof TimeoutError)
			super.deliverError(new RequestTimeoutError(this.getUrl()));
		else
			super.deliverError(error);
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		VolleyError original = super.parseNetworkError(volleyError);

		if (volleyError.networkResponse != null
				&& volleyError.networkResponse.data != null) {

			String str;

			try {
				str = new String(volleyError.networkResponse.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				str = new String(volleyError.networkResponse.data);
			}

			try {
				JSONObject json = new JSONObject(str);

				// The comparison ignores case, so "INVALID_GRANT" matches as well.
				if (json.has("error")
						&& json.getString("error").equalsIgnoreCase(
								"invalid_grant")) {
					return new InvalidGrantError(str, original);
				}

			} catch (Exception e) {
			}

			return new VolleyError(str, original);
		}

		return original;
	}
}
