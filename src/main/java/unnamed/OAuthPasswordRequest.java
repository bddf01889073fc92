/*
 * Requests an OAuth token with the password grant and, on success, stores the token response
 * encrypted in shared preferences before handing it to the listener. create decrypts the client
 * credentials from resources, and the URL is the server plus the OAuth path. Subclasses reuse the
 * storage path by passing other credentials through the username and password slots.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.settings.Outdoorish;

/**
 * Used to request and store a oauth-token.
 */
public class OAuthPasswordRequest extends TokenRequest {
    protected DesCipher cipher = new DesCipher();

    protected OAuthPasswordRequest(Outdoorish outdoorishSettings, Response.ErrorListener errorListener, String clientId, String clientSecret, String username, String password, SharedPreferences preferences, Response.Listener<String> courier) {
        // The password grant and the outdoorish_login key are fixed here; subclasses change the
        // grant only by rewriting getParams.
        super(outdoorishSettings.getServer() + outdoorishSettings.getOauth(), errorListener, clientId, clientSecret, "password", username, password, preferences, "outdoorish_login", courier);
    }

    public static OAuthPasswordRequest create(String username, String password, Response.Listener<String> courier, Response.ErrorListener errorListener, Resources resources, Outdoorish outdoorishSettings, SharedPreferences preferences) {
        DesCipher cipher = new DesCipher();
        return new OAuthPasswordRequest(outdoorishSettings, errorListener,
                cipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", resources.getString(StringResourceIds.oauth_clientId)),
                cipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", resources.getString(StringResourceIds.oauth_clientSecret)),
                username, password, preferences, courier);
    }

    @Override
    protected void storeResponse(String response) {
        // The whole raw response is encrypted and saved, and the username is stored as both the
        // login username and the display name. commit writes synchronously and returns whether the
        // write succeeded.
        boolean successful = this.preferences.edit().putString("outdoorish_login", this.cipher.encrypt("ENCRYPTION_KEY_PLACEHOLDER", response)).putString("outdoorish_login_username", this.username).putString("outdoorish_login_displayname", this.username).commit();
        if (!successful) {
            // A failed write is reported as an error instead of a success, so the listener never
            // receives a token that was not stored.
            deliverError(new VolleyError("Could not store the token"));
            return;
        }

        ErrorReporter.log("Changed Token");

        if (listener != null) listener.onResponse(response);
    }

    @Override
    protected void deliverResponse(String response) {
        // Sending delivery through storeResponse makes sure the token is stored before the
        // listener is called.
        storeResponse(response);
    }


}
