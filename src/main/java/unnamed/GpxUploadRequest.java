/*
 * Uploads a GPX file as a multipart POST and delivers the server's JSON reply. The multipart
 * entity is built once in the constructor, and getBodyContentType and getBody both read it, so the
 * boundary in the header matches the one written into the body. The URL is computed lazily from
 * the settings and the track name. Server error bodies are folded into the error passed to the
 * error listener.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.settings.FennovoSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

public final class GpxUploadRequest extends BaseOutdoorishRequest<JSONObject> {

    private final File gpxFile;
    private HttpEntity entity;
    private String url;
    private final String trackName;

    public GpxUploadRequest(String trackName, File file, FennovoSettings settings, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener, Context context, SharedPreferences preferences) {
        super(Method.POST, settings, listener, errorListener, context, preferences);

        // The policy is a 60000 ms timeout, 2 retries and a backoff multiplier of 1. Volley adds
        // timeout times multiplier on each retry, so the three attempts wait 60000, 120000 and
        // 240000 ms.
        setRetryPolicy(new DefaultRetryPolicy(60000, 2, 1f));

        this.trackName = trackName;
        gpxFile = file;

        final MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // The file is sent under the field upload_file, with a file name built from the track
        // name; for example, a track named Hike is sent as Hike.gpx.
        builder.addPart("upload_file", new FileBody(gpxFile, ContentType.DEFAULT_BINARY, this.trackName + ".gpx"));
        entity = builder.build();
    }

    @Override
    public String getBodyContentType() {
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The body is serialized again on every call. An unreadable file fails the request, which
        // reaches the error listener.
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            entity.writeTo(byteArrayOutputStream);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
            throw new AuthFailureError("Could not read the GPX file", e);
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String getUrl() {
        // The URL is built on the first call and reused afterwards, so later changes to the
        // settings do not change the target of this request.
        if (url == null) {
            url = fennovoSettings.getOutdoorish().getServer() + fennovoSettings.getOutdoorish().getUploadGPX(trackName);
        }
        return url;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        String responseString;
        try {
            // The bytes are decoded as UTF-8, and a body that is not a JSON object becomes a
            // ParseError delivered to the error listener.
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

    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        VolleyError parsedError = super.parseNetworkError(volleyError);
        // Only errors that carry a response body are rewrapped. The body text becomes the message
        // and the parent's parsed error becomes the cause, so the status code must be read through
        // getCause().
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            String body = null;
            try {
                body = new String(volleyError.networkResponse.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                body = new String(volleyError.networkResponse.data);
            }
            parsedError = new VolleyError(body, parsedError);
        }
        return parsedError;
    }
}
