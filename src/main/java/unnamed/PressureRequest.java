/*
 * Fetches the current air pressure for a location with a GET request and delivers it as a Double.
 * The URL comes from the tracking settings with the location's latitude and longitude and is built
 * once on first use. The response body must be a bare number.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.settings.FennovoSettings;

import java.io.UnsupportedEncodingException;

public final class PressureRequest extends FennovoRequest<Double> {

    private final FennovoSettings requestSettings;
    private final Location location;
    private String url;

    public PressureRequest(Location location, FennovoSettings settings, final Response.Listener<Double> listener, final Response.ErrorListener errorListener, Context context) {
        super(Method.GET, settings, listener, errorListener, context);
        this.requestSettings = settings;
        this.location = location;
    }

    @Override
    public String getUrl() {
        if (url == null) {
            // The location is fixed at construction, so retries query the same coordinates even if
            // the device has moved since.
            url = requestSettings.getTracking().getCurrentPressureURL(location.getLatitude(),
                    location.getLongitude());
        }
        return url;
    }

    @Override
    protected Response<Double> parseNetworkResponse(NetworkResponse response) {
        String responseString;
        try {
            responseString = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            responseString = new String(response.data);
        }

        try {
            // The whole body is parsed as a double; for example, "1013.25" gives 1013.25. An empty
            // or non-numeric body throws and becomes a ParseError for the error listener.
            return Response.success(Double.parseDouble(responseString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

}
