/*
 * Posts a route id to the favorite endpoint as an authenticated request and turns the JSON reply
 * into a Boolean that says whether the route is in the favorites. The URL is the configured server
 * plus the favorite path, and the form body is the inherited parameters plus route_id. Any reply
 * without a usable is_in_favorites field is delivered as a ParseError.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.settings.FennovoSettings;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteRequest extends BaseOutdoorishRequest<Boolean> {
    private final String routeId;

    public FavoriteRequest(String routeId, FennovoSettings settings, Response.Listener<Boolean> courier, Response.ErrorListener errorListener, Context context, SharedPreferences preferences) {
        super(Method.POST, settings, courier, errorListener, context, preferences);
        this.routeId = routeId;
    }

    @Override
    public final String getUrl() {
        return fennovoSettings.getOutdoorish().getServer() + fennovoSettings.getOutdoorish().getFavorite();
    }

    @Override
    protected final Map<String, String> getParams() throws AuthFailureError {
        // Keeps whatever the authenticated base adds and appends route_id, unlike the token
        // requests, which clear the map.
        Map<String, String> result = super.getParams();
        if (result == null) {
            result = new HashMap<>();
        }

        result.put("route_id", routeId);

        return result;
    }

    @Override
    protected final Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        Response<Boolean> result;
        String jsonString;
        try {
            // UTF-8 is assumed whatever charset the response declares; the platform default is
            // used only if UTF-8 is unsupported.
            jsonString = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            jsonString = new String(response.data);
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // getBoolean throws when the field is missing or not boolean-like, and the catch turns
            // that into a ParseError. For example, "yes" fails, while the string "true" is
            // accepted.
            boolean success = jsonObject.getBoolean("is_in_favorites");
            result = Response.success(success, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            result = Response.error(new ParseError(response));
        }
        return result;
    }

}
