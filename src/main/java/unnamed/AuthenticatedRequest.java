/*
 * Adds a bearer Authorization header to a FennovoRequest from a token kept as JSON in
 * SharedPreferences under prefsKey. When an encryption key is given, the stored text is first
 * decrypted with DesCipher. The header value comes from the token's access_token field, and any
 * JSON failure reaches Volley as an AuthFailureError.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.fennovo.settings.FennovoSettings;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthenticatedRequest<T> extends FennovoRequest<T> {
	private final String encryptionKey;
	private final DesCipher cipher = new DesCipher();
	private final String prefsKey;
	protected final FennovoSettings fennovoSettings;
	private final SharedPreferences preferences;

	public AuthenticatedRequest(int method, FennovoSettings settings,
			Listener<T> listener, ErrorListener errorListener, Context context,
			SharedPreferences preferences, String prefsKey, String encryptionKey) {
		super(method, settings, listener, errorListener, context);
		this.fennovoSettings = settings;
		this.preferences = preferences;
		this.prefsKey = prefsKey;
		this.encryptionKey = encryptionKey;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = super.getHeaders();

		// A null or AbstractMap result from the parent is replaced by a new HashMap so that put
		// below can write, and the parent's entries are not copied over.
		if (headers == null || headers instanceof AbstractMap) {
			headers = new HashMap<String, String>();
		}

		try {
			// The "{}" default means no token is stored, so decryption is skipped and
			// getString("access_token") then throws a JSONException.
			String tokenData = preferences.getString(prefsKey, "{}");
			
			if (encryptionKey != null && !tokenData.equalsIgnoreCase("{}"))
				tokenData = cipher.decrypt(encryptionKey, tokenData);
			
			JSONObject token = new JSONObject(tokenData);

			headers.put("Authorization",
					"Bearer " + token.getString("access_token"));

			return headers;
		} catch (JSONException e) {
			throw new AuthFailureError(e.getMessage());
		}
	}

}
