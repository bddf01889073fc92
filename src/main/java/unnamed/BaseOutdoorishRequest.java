/*
 * Common base for authenticated requests that return T. It ties every subclass to the
 * "outdoorish_login" preferences entry, which is the same key OAuthPasswordRequest uses to store
 * the encrypted token response.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.fennovo.settings.FennovoSettings;

public abstract class BaseOutdoorishRequest<T> extends AuthenticatedRequest<T> {

    public BaseOutdoorishRequest(int method, FennovoSettings settings, Response.Listener<T> listener, Response.ErrorListener errorListener, Context context, SharedPreferences preferences) {
        super(method, settings, listener, errorListener, context, preferences, "outdoorish_login", "ENCRYPTION_KEY_PLACEHOLDER");
    }
}
