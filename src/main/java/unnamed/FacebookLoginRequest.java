/*
 * Builds an OAuth token request that exchanges a Facebook id and access token for a token, and
 * reuses the password request's path for storing and delivering the token. The static factory
 * decrypts the client credentials from string resources. The constructor places the Facebook id
 * and token in the username and password slots, and getParams rebuilds the form body with the
 * Facebook grant type.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.fennovo.settings.Outdoorish;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to request and store a oauth-token with facebook data.
 */
public final class FacebookLoginRequest extends OAuthPasswordRequest {
    private FacebookLoginRequest(Outdoorish outdoorishSettings, Response.ErrorListener errorListener, String clientId, String clientSecret, String facebookId, String facebookAccessToken, SharedPreferences preferences, Response.Listener<String> courier) {
        super(outdoorishSettings, errorListener, clientId, clientSecret, facebookId, facebookAccessToken, preferences, courier);
    }

    /**
     * Both client credentials are kept encrypted in string resources and are decrypted here with
     * the same fixed key string that is used for the stored token.
     */
    public static FacebookLoginRequest createWithFacebook(String facebookId, String facebookAccessToken, Response.Listener<String> courier, Response.ErrorListener errorListener, Resources resources, Outdoorish outdoorishSettings, SharedPreferences preferences) {
        DesCipher cipher = new DesCipher();
        return new FacebookLoginRequest(outdoorishSettings, errorListener,
                cipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", resources.getString(StringResourceIds.oauth_clientId)),
                cipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", resources.getString(StringResourceIds.oauth_clientSecret)),
                facebookId, facebookAccessToken, preferences, courier);
    }


    @Override
    public final Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> result = super.getParams();
        if (result == null) result = new HashMap<>();

        // Clearing removes everything the superclass added, including its password grant, so the
        // body carries only these five fields.
        result.clear();
        result.put("client_id", clientId);
        result.put("client_secret", clientSecret);
        result.put("grant_type", "facebook_access_token");
        result.put("facebook_id", username);
        result.put("facebook_access_token", password);
        return result;
    }

}
