/*
 * Fetches one user's profile with an authenticated GET and parses it into a User whose modified
 * date comes from the response's Last-Modified header. Dates in the body are read with a fixed
 * pattern, and any failure while parsing is delivered as a ParseError.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.outdoorish.model.User;
import com.fennovo.settings.FennovoSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * Used to retrieve information on a specific user.
 */
public final class UserRequest extends BaseOutdoorishRequest<User> {
    private final String userId;
    private Gson gson;

    public UserRequest(String userId, FennovoSettings settings, Response.Listener<User> listener, Response.ErrorListener errorListener, Context context, SharedPreferences preferences) {
        super(Method.GET, settings, listener, errorListener, context, preferences);
        this.userId = userId;
        GsonBuilder builder = new GsonBuilder();
        // Body dates must include milliseconds to match this pattern.
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");//2013-08-18T11:15:04.000Z
        gson = builder.create();
        // The timeout is 30 s with one retry and backoff 1.0; in Volley, the retry's timeout
        // becomes 60 s.
        setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
    }

    @Override
    public final String getUrl() {
        return fennovoSettings.getOutdoorish().getServer() + fennovoSettings.getOutdoorish().getUser(userId);
    }

    @Override
    protected final Response<User> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString;
            try {
                jsonString = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                jsonString = new String(response.data);
            }

            // An empty body makes gson return null, so the setModified call below throws, and the
            // broad catch turns that into a ParseError.
            User user = gson.fromJson(jsonString, User.class);
            String lastModified = response.headers.get("Last-Modified");
            user.setModified(new Date(HttpHeaderParser.parseDateAsEpoch(lastModified)));

            // Cache headers are parsed so Volley can cache this GET.
            return Response.success(user, HttpHeaderParser.parseCacheHeaders(response));

        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }

    }
}
