/*
 * Gets a fresh OAuth token using the refresh_token inside the stored, encrypted token response,
 * then overwrites that stored response with the new one. createFromStored decrypts the stored JSON
 * and returns null when nothing usable is found. getParams sends the refresh grant, and
 * storeResponse writes only the token entry before calling the listener.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.settings.Outdoorish;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to request a new token for a user with the stored refresh_token.
 */
public final class RefreshTokenRequest extends OAuthPasswordRequest {

    private RefreshTokenRequest(Outdoorish outdoorishSettings, Response.ErrorListener errorListener, String clientId, String clientSecret, String refreshToken, SharedPreferences preferences, Response.Listener<String> courier) {
        // The refresh token travels in the password slot and the username is null. The timeout
        // starts at 30 s with up to 3 retries. In Volley, each retry adds 1.5 times the current
        // timeout, so 30 s becomes 75 s, then 187.5 s.
        super(outdoorishSettings, errorListener, clientId, clientSecret, null, refreshToken, preferences, courier);
        setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.5F));
    }

    /**
     * Create a refresh request by accessing a stored request.
     *
     * @param courier            the response Listener that is called upon a successful request
     * @param errorListener      the error Listener to call upon errors
     * @param resources          the application resources
     * @param outdoorishSettings the outdoorish service settings
     * @param preferences        the shared preferences of the application
     * @return the request, or null if no refresh_token is stored
     */
    public static RefreshTokenRequest createFromStored(Response.Listener<String> courier, Response.ErrorListener errorListener, Resources resources, Outdoorish outdoorishSettings, SharedPreferences preferences) {
        RefreshTokenRequest result = null;
        DesCipher cipher = new DesCipher();
        // A missing entry gives an empty string, which skips decryption and then fails JSON
        // parsing, so the method returns null.
        String encrypted = preferences.getString("outdoorish_login", "");

        // Decrypt and read from storage
        String stored = !encrypted.isEmpty() ? cipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", encrypted) : encrypted;

        JSONObject json;

        try {
            json = new JSONObject(stored);
        } catch (JSONException e) {
            // Unreadable stored data returns null instead of throwing.
            return result;
        }

        // A missing or empty refresh_token also returns null, so callers must handle a null
        // request.
        boolean isValid = !json.optString("refresh_token", "").isEmpty();

        result = !isValid ? null : new RefreshTokenRequest(outdoorishSettings, errorListener,
                cipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", resources.getString(StringResourceIds.oauth_clientId)),
                cipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", resources.getString(StringResourceIds.oauth_clientSecret)),
                json.optString("refresh_token", null), preferences, courier);

        return result;
    }

    @Override
    public final Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> result = super.getParams();
        if (result == null) result = new HashMap<>();

        // Clearing removes the inherited parameters, including the password grant, and leaves just
        // these four fields.
        result.clear();
        result.put("client_id", clientId);
        result.put("client_secret", clientSecret);
        result.put("grant_type", "refresh_token");
        result.put("refresh_token", password);
        // An empty or null refresh token makes the request fail with AuthFailureError when its
        // body is built.
        if (password == null || password.isEmpty()) {
            throw new AuthFailureError("You need to specify a refresh_token");
        }
        return result;
    }

    @Override
    protected final void storeResponse(String response) {
        // Unlike the parent, this rewrites only the token entry under preferencesKey, leaves the
        // stored username and display name as they were, and logs nothing.
        boolean successful = this.preferences.edit().putString(this.preferencesKey, this.cipher.encrypt("ENCRYPTION_KEY_PLACEHOLDER", response)).commit();
        if (!successful) {
            deliverError(new VolleyError("Could not store the token"));
            return;
        }

        if (listener != null) listener.onResponse(response);
    }

    @Override
    protected final void deliverResponse(String response) {
        storeResponse(response);
    }

}
