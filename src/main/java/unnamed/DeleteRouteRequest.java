/*
 * Sends a DELETE for one route through the base request class and returns the raw response body as
 * a String. getUrl builds the address on first call and caches it, so the settings are first read
 * when Volley asks for the URL, not in the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.settings.FennovoSettings;

import java.io.UnsupportedEncodingException;

/**
 * DELETE request for a single route. The body is passed through unparsed, so a successful response
 * never becomes a ParseError.
 */
public final class DeleteRouteRequest extends BaseOutdoorishRequest<String> {

    private final String routeId;
    private String url;

    public DeleteRouteRequest(FennovoSettings settings, final Response.Listener<String> listener, final Response.ErrorListener errorListener, Context context, SharedPreferences preferences, String routeId) {
        super(Method.DELETE, settings, listener, errorListener, context, preferences);
        this.routeId = routeId;
    }

    @Override
    public String getUrl() {
        if (url == null) {
            // Built once from the server address plus the route path for routeId.
            url = fennovoSettings.getOutdoorish().getServer() + fennovoSettings.getOutdoorish().getRoute(routeId);
        }
        return url;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String responseString;
        try {
            // Decodes the body as UTF-8; the platform-default fallback only runs if UTF-8 were
            // unsupported.
            responseString = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            responseString = new String(response.data);
        }
        // Cache headers are parsed from the response, so the cache entry follows what the server
        // sends.
        return Response.success(responseString,
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
