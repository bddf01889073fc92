/*
 * A GET geocoding request that places the URL-encoded query into the "[search]" placeholder of the
 * configured geocoder URL. The response must be a JSON array, and each element becomes a
 * GeocodingResult. The results are wrapped with the query in a GeocodingResponse, and any failure
 * while parsing is delivered as a ParseError.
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GeocodingRequest extends FennovoRequest<GeocodingResponse> {
	final String query;

	public GeocodingRequest(SettingsProvider settings,
			Listener<GeocodingResponse> listener, ErrorListener errorListener,
			Context context, String query) {
		super(Method.GET, settings, listener, errorListener, context);

		this.query = query;
	}

	@Override
	public final String getUrl() {
		String url = settings.getGeocoderURL();

		try {
			// URLEncoder turns "New York" into "New+York". If encoding fails, the template is
			// returned with the placeholder still in it.
			url = url.replace("[search]",
					URLEncoder.encode(query, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return url;
	}

	@Override
	protected final Response<GeocodingResponse> parseNetworkResponse(
			NetworkResponse response) {
		try {
			String jsonString;

			try {
				jsonString = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Falls back to the platform default charset, which can only happen when UTF-8 is
				// unavailable.
				jsonString = new String(response.data);
			}

			JSONArray json = new JSONArray(jsonString);

			List<GeocodingResult> list = new ArrayList<GeocodingResult>();

			for (int i = 0; i < json.length(); i++) {
				JSONObject jsonResult = json.getJSONObject(i);
				list.add(new GeocodingResult(jsonResult));
			}

			// Cache metadata is taken from the response headers, so Volley's cache follows what
			// the server sent.
			return Response.success(new GeocodingResponse(list, query),
					HttpHeaderParser.parseCacheHeaders(response));

		} catch (Exception e) {
			// The catch is broad on purpose to cover both malformed JSON and any exception from
			// the GeocodingResult constructor.
			return Response.error(new ParseError(e));
		}
	}
}
