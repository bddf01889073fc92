/*
 * Downloads one route's elevation profile. The URL comes from the route template, filled with the
 * resource name and the route id. The response is parsed into an ElevationProfile, and both the
 * raw JSON and the parsed profile are stored in RouteCache under that name and id before the
 * profile is delivered.
 */
package unnamed;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.settings.SettingsProvider;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public final class RouteRequest extends FennovoRequest<ElevationProfile> {

	public RouteRequest(SettingsProvider settings, Listener<ElevationProfile> listener, ErrorListener errorListener, Context context, ResourceQuery resource, String routeId) {
		super(Method.GET, settings, listener, errorListener, context);
		this.resource = resource;
		this.routeId = routeId;
		// The cache instance is taken from the application context that the settings hold.
		this.routeCache = RouteCache.getInstance(settings.getApplicationContext());
	}

	private ResourceQuery resource;
	private String routeId;
	private RouteCache routeCache;

	@Override
	public final String getUrl() {
		// Concatenating with "" turns a null route id into the text "null".
		return settings.getRouteUrl().replace("[resource]", resource.resourceName).replace("[id]", "" + routeId);
	}

	@Override
	protected final Response<ElevationProfile> parseNetworkResponse(NetworkResponse response) {
		try {
			String json;
			try {
				json = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				json = new String(response.data);
			}

			JSONObject jsonResponse = new JSONObject(json);
			ElevationProfile routeData = new ElevationProfile();
			ElevationProfile.fromJson(routeData, jsonResponse);

			// Caching happens only after parsing succeeds, so a bad body stores nothing.
			routeCache.putRoute(json, resource.resourceName, routeId);
            routeCache.put(resource.resourceName, routeId, routeData);
			return Response.success(routeData, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// Any failure, including one from the cache, becomes a ParseError, and no profile is
			// delivered.
			return Response.error(new ParseError(e));
		}
	}
}
