/*
 * Uploads a track's metadata as a POST of form parameters and delivers the server's JSON reply.
 * The URL is the server plus the routes path, built on first use. getParams turns the track's
 * fields into strings, and encodeBits encodes the category and surface bit masks as JSON arrays of
 * codes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.routerecorder.model.Track;
import com.fennovo.settings.FennovoSettings;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackUploadRequest extends BaseOutdoorishRequest<JSONObject> {

    private final Track track;
    private String cachedUrl;
    /**
     * These are parallel arrays: the bit at index i maps to the code at the same index, so both
     * must keep the same length and order.
     */
    private static final int[] categoryBits = {1, 2, 4};
    private static final int[] categoryCodes = {1, 2, 3};

    public TrackUploadRequest(Track track, FennovoSettings settings, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Context context, SharedPreferences preferences) {
        super(Method.POST, settings, listener, errorListener, context, preferences);
        this.track = track;
    }

    @Override
    public String getUrl() {
        if (cachedUrl == null) {
            cachedUrl = fennovoSettings.getOutdoorish().getServer() + fennovoSettings.getOutdoorish().getRoutes();
        }
        return cachedUrl;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // When the parent supplies no map, a new one is created, so any parameters the parent adds
        // are kept and these are put on top.
        Map<String, String> params = super.getParams();
        if (params == null) {
            params = new HashMap<String, String>();
        }

        params.put("title", track.getTitle());
        // The description is omitted when it is null or empty, while the title is always put.
        if (track.getDescription() != null && !track.getDescription().isEmpty()) {
            params.put("description", track.getDescription());
        }
        // The grade is sent one higher than the stored inclination; for example, an inclination of
        // 0 becomes "1".
        params.put("grade", String.valueOf(track.getInclination()+1));
        params.put("category", encodeBits(track.getCategory()));
        params.put("ground", encodeBits(track.getSurface()));
        // String.valueOf sends the flag as "true" or "false".
        params.put("is_private", String.valueOf(track.isPrivate()));

        return params;
    }

    // Converts a bit mask from the Track metadata into a JSON array of integer codes
    private static String encodeBits(int value) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < categoryBits.length; i++) {
            // A bit counts only when it is set in the value. For example, 5 has bits 1 and 4 and
            // gives "[1,3]", 0 gives "[]", and bits above 4 are ignored.
            if ((categoryBits[i] & value) == categoryBits[i]) {
                array.put(categoryCodes[i]);
            }
        }
        return array.toString();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        String responseString;
        try {
            responseString = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            responseString = new String(response.data);
        }
        try {
            JSONObject json = new JSONObject(responseString);
            return Response.success(json,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

}
