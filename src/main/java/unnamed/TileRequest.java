/*
 * Requests the cluster tiles for a map view. getUrl fills the tile template once with the centre,
 * zoom, size and API key, plus a URL-encoded JSON object built from each resource's toMtkJson. The
 * same resources string is kept in resourcesParam and passed to Cluster.loadFromJson for every
 * tile. Parsing reuses cached clusters found by x, y and zoom, reloads them from the JSON, and
 * caches and saves each one inside one database transaction before returning the list.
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
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TileRequest extends FennovoRequest<ClusterResponse> {
	private static final String TAG = TileRequest.class.getSimpleName();

	private double lat;
	private double lng;
	private int zoom;
	private String url;
	private int width;
	private int height;
	private List<ResourceQuery> resources;
	private ClusterCache clusterCache;
	private MapDatabaseHelper poiDbHelper;

	/**
	 * This stays null until getUrl runs, and parsing then passes it to every tile.
	 */
	private String resourcesParam;

	private TileRequest(SettingsProvider settings, Listener<ClusterResponse> listener, ErrorListener errorListener, Context context) {
		super(Method.GET, settings, listener, errorListener, context);
		clusterCache = ClusterCache.getInstance(this.context);
		poiDbHelper = MapDatabaseHelper.getInstance(this.context);
	}

	public TileRequest(SettingsProvider settings, Listener<ClusterResponse> listener, ErrorListener errorListener, Context context, List<ResourceQuery> resources, double lat, double lng, int zoom, int width, int height) {
		this(settings, listener, errorListener, context);

		this.lat = lat;
		this.lng = lng;
		this.zoom = zoom;
		this.width = width;
		this.height = height;
		this.resources = resources;
	}

	@Override
	public String getUrl() {
		if (url == null) {
			url = settings.getTileUrl();
			// Double.toString is used, so 60.1 gives "60.1", but a value such as 0.0001 gives
			// "1.0E-4".
			url = url.replace("[lat]", lat + "");
			url = url.replace("[lng]", lng + "");
			url = url.replace("[zoom]", zoom + "");
			url = url.replace("[width]", width + "");
			url = url.replace("[height]", height + "");
			url = url.replace("[apikey]", settings.getAPIKey());

			boolean first = true;
			// Example: two resources give "{A,B}", where A and B are their toMtkJson strings.
			String resourcesJson = "{";

			for (ResourceQuery r : this.resources) {
				if (!first) {
					resourcesJson += ",";
				}
				first = false;
				resourcesJson += r.toMtkJson(settings.getLanguage());
			}

			// The chained assignment closes the brace and stores the same string in
			// resourcesParam.
			resourcesParam = resourcesJson += "}";

			try {
				// UTF-8 is always supported on Java, so the placeholder is not expected to stay
				// unreplaced.
				url = url.replace("[resources]", URLEncoder.encode(resourcesJson, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
		return url;
	}


	@Override
	protected Response<ClusterResponse> parseNetworkResponse(NetworkResponse response) {
		try {
			List<Cluster> tiles = new ArrayList<Cluster>();
			String json;
			try {
				// The charset is taken from the response headers.
				json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			} catch (UnsupportedEncodingException e) {
				json = new String(response.data);
			}
			
			// All tiles are written in one transaction, begun before parsing; any exception skips
			// setTransactionSuccessful, so the finally block rolls back every write.
			poiDbHelper.getWritableDatabase().beginTransaction();
			JSONArray array = new JSONArray(json);
			Cluster tile;
			for (int i=0;i<array.length();i++) {
				JSONObject jsonTile = array.getJSONObject(i);
				

				// x and y are read with getString, so numeric JSON values are used in their text
				// form.
				tile = clusterCache.getCluster(jsonTile.getString("x"), jsonTile.getString("y"), jsonTile.getInt("zoom"));
				
				if (tile == null) {
					tile = new Cluster();
				}

				Cluster.loadFromJson(tile, jsonTile, resourcesParam);

				tiles.add(tile);

				// cache the Cluster and try to write it to the database.
				clusterCache.putCluster(tile);
				try {
					// A failed write of one tile is ignored, and the transaction is still marked
					// successful at the end.
					tile.saveToDatabase(poiDbHelper.getWritableDatabase());
				} catch (Exception ex) {
				}
			}
			poiDbHelper.getWritableDatabase().setTransactionSuccessful();

			return Response.success(new ClusterResponse(Collections.unmodifiableList(tiles)), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		} finally {
			// endTransaction runs on every path; it commits when the transaction was marked
			// successful.
			poiDbHelper.getWritableDatabase().endTransaction();
		}
	}
}
