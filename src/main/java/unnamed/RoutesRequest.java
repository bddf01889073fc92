/*
 * GETs a URL given by the caller and parses the body with RouteParser into a map from a key to a
 * list of strings. It writes the raw JSON to Routes/fileName in the app's files directory,
 * replacing any earlier copy, and then delivers the map. A write failure is logged and does not
 * stop the delivery.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.settings.SettingsProvider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

public class RoutesRequest extends FennovoRequest<HashMap<String, List<String>>> {

	private final static String TAG = RoutesRequest.class.getSimpleName();

	private final String url;
	private final String fileName;
	
	public RoutesRequest(SettingsProvider settings, Listener<HashMap<String, List<String>>> listener, ErrorListener errorListener,
			Context context, String url, String fileName) {
		super(Method.GET, settings, listener, errorListener, context);
		this.url = url;
		this.fileName = fileName;
	}

	@Override
	public String getUrl() {
		return url;
	}
	
	@Override
	protected Response<HashMap<String, List<String>>> parseNetworkResponse(NetworkResponse response) {
		try {
			String json;
			try {
				json = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				json = new String(response.data);
			}

			// Parsing comes first, so a body that fails to parse reaches the outer catch and no
			// file is written.
			HashMap<String, List<String>> routes = RouteParser.parse(json);

			try {
				File root = new File(context.getFilesDir(), "Routes");
				// The result of mkdirs is not checked, and a directory that already exists is
				// fine.
				root.mkdirs();
				File file = new File(root, fileName);
				// The old file is removed first, so if the write then fails, no cached copy
				// remains under this name.
				file.delete();
				FileUtils.writeFile(file, json);
			} catch (Exception e) {
				// a caching failure is only reported, the parsed routes are still delivered
				ErrorReporter.log(Log.WARN, TAG,  "Failed to cache routes with name " + fileName);
			}

			return Response.success(routes, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// A failure in parsing becomes a ParseError.
			return Response.error(new ParseError(e));
		}
	}

}
