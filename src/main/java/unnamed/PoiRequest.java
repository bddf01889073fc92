/*
 * Fetches points of interest either by explicit ids or by the items of the given clusters. getUrl
 * builds the URL once. For clusters, it takes each item from the in-memory cache when the cached
 * POI is good enough, adds that POI straight to the result list through the filters, and requests
 * the rest from the server, grouped per resource and capped at maxCount. parseNetworkResponse
 * merges each returned entry into a cached or new PointOfInterest or Route, stores it in memory
 * and in the database, filters it, and returns the list. The pois list is shared by both steps, so
 * cache hits found while building the URL appear in the same response.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.model.PointOfInterest;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.model.Route;
import com.fennovo.settings.SettingsProvider;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiRequest extends FennovoRequest<PoiListResponse> {

	private final static String TAG = PoiRequest.class.getSimpleName();

	/**
	 * The URL is built only once, so calling limitResults, enableDetails or enableFullResults
	 * after the first getUrl changes nothing.
	 */
	private String cachedUrl;
	private String idParam;
	/**
	 * This cap applies only to cluster items sent to the server; limitResults lowers it to 10.
	 */
	private int maxCount = Integer.MAX_VALUE;
	/**
	 * poiCount counts the ids requested from the server and is passed on in the response.
	 */
	private int poiCount = 0;

	private boolean skipPois;
	private boolean requireDetail;
	private boolean routeMode;
	private int radius;

	private List<ResultPointOfInterest> pois = new ArrayList<ResultPointOfInterest>();
	/**
	 * Only filters that report an object filter are kept, listed per resource name.
	 */
	private HashMap<String, List<PoiFilter>> filtersByType = new HashMap<String, List<PoiFilter>>();
	private HashMap<String, ResourceQuery> resourcesByName = new HashMap<String, ResourceQuery>();

	private List<Cluster> clusters;
	/**
	 * Maps each remote id to whether its cluster is at or below the threshold; it stays null for
	 * id requests.
	 */
	private HashMap<String, Boolean> zoomVisibility;
	private Location location;
	private PointOfInterestCache poiStore;
	private MapDatabaseHelper poiDbHelper;

	public final void enableFullResults() {
		routeMode = true;
	}

	public final void limitResults() {
		maxCount = 10;
	}

	public final void setRadius(int radius) {
		this.radius = radius;
	}

	public final void enableDetails() {
		requireDetail = true;
	}

	private PoiRequest(SettingsProvider settings, Listener<PoiListResponse> listener, ErrorListener errorListener,
			Context context) {
		super(Method.GET, settings, listener, errorListener, context);
		poiDbHelper = MapDatabaseHelper.getInstance(this.context);
		poiStore = PointOfInterestCache.getInstance(this.context);
	}

	private PoiRequest(SettingsProvider settings, ResourceQuery[] resources, Location location,
			Listener<PoiListResponse> listener, ErrorListener errorListener,
			Context context) {
		this(settings, listener, errorListener, context);
		this.location = location;

		for (ResourceQuery r : resources) {
			List<PoiFilter> resourceFilters = new ArrayList<PoiFilter>();
			// If two resources share a name, the later one replaces the earlier one in both maps.
			filtersByType.put(r.resourceName, resourceFilters);

			List<PoiFilter> filters = r.filters;
			for (PoiFilter f : Collections.unmodifiableList(filters)) {
				if (f.hasObjectFilter()) {
					resourceFilters.add(f);
				}
			}

			this.resourcesByName.put(r.resourceName, r);
		}
	}

	public PoiRequest(SettingsProvider settings, ResourceQuery[] resources, Location location,
			Listener<PoiListResponse> listener, ErrorListener errorListener, Context context,
			List<Cluster> clusters) {
		this(settings, resources, location, listener, errorListener, context);
		this.clusters = clusters;
	}

	public PoiRequest(SettingsProvider settings, ResourceQuery resource, Listener<PoiListResponse> listener,
			ErrorListener errorListener, Context context, String... ids) {
		this(settings, new ResourceQuery[] { resource }, null, listener, errorListener, context);
		// Example: resource "huts" with keys "a" and "b" gives "&huts=r_a,r_b,", with a trailing
		// comma.
		idParam = '&' + resource.resourceName + '=';

		for (String id : ids) {
			idParam += "r_" + id + ",";
		}
	}

	public PoiRequest(SettingsProvider settings, ResourceQuery resource, Listener<PoiListResponse> listener,
			ErrorListener errorListener, Context context, List<String> ids) {
		this(settings, new ResourceQuery[] { resource }, null, listener, errorListener, context);
		idParam = '&' + resource.resourceName + '=';

		for (String id : ids) {
			idParam += "r_" + id + ",";
		}
	}

	public PoiRequest(SettingsProvider settings, ResourceQuery resource, Listener<PoiListResponse> listener,
			ErrorListener errorListener, Context context, int... ids) {
		this(settings, new ResourceQuery[] { resource }, null, listener, errorListener, context);
		idParam = '&' + resource.resourceName + '=';

		// Numeric ids get no prefix, so ids 3 and 7 give "&huts=3,7,".
		for (int id : ids) {
			idParam += id + ",";
		}
	}

	@Override
	public String getUrl() {
		if (cachedUrl == null) {
			String url = settings.getPOIUrl();
			url = url.replace("[apikey]", settings.getAPIKey());
			String ids;
			if (idParam == null) {
				StringBuilder sb = new StringBuilder();
				int clusterThreshold = settings.getClusterThreshold();
				HashMap<String, StringBuilder> typeParams = new HashMap<String, StringBuilder>();
				// A new visibility map is made only when building the URL from clusters.
				zoomVisibility = new HashMap<>();

				if (clusters != null) {
					int requestedCount = 0;
					// The loop works on a copy of the list, so changes to the caller's list during
					// the loop do not affect it.
					for (Cluster cluster : new ArrayList<Cluster>(clusters)) {
						// The check follows the increment, so appending stops once requestedCount
						// reaches maxCount.
						if (requestedCount >= maxCount) {
							break;
						}

						for (ClusterItem item : new ArrayList<>(cluster.getItems())) {
							if (item == null) {
								continue;
							}

							// Example: with a threshold of 5, items in a cluster of 3 are visible
							// and items in a cluster of 8 are not.
							if (cluster.getCount() <= clusterThreshold) {
								zoomVisibility.put(item.remoteId, true);
							} else {
								zoomVisibility.put(item.remoteId, false);
							}

							PointOfInterest poi = poiStore.get(item.resource, item.remoteId);
							// A cached POI is used when it has titles and, if details are
							// required, also has contents.
							if (poi != null && !skipPois
									&& !(requireDetail && !poi.hasContents())
									&& poi.hasTitles()) {
								addIfPassesFilters(poi);
							}

							// An item is not requested when it was served from the cache, or in
							// route mode when its cluster is above the threshold. Example: route
							// mode, threshold 5, cluster of 8: the item is skipped even though
							// nothing was cached.
							if ((routeMode && cluster.getCount() > clusterThreshold)
									|| (poi != null && !skipPois && !(requireDetail && !poi.hasContents())
									&& poi.hasTitles())) {
								continue;
							}

							StringBuilder resourceParam = typeParams.get(item.resource);
							if (resourceParam == null) {
								resourceParam = new StringBuilder('&' + item.resource + '=');
							}
							// Ids the server knows are sent with the "r_" prefix, and generated
							// ones are sent as the local id.
							if (!item.remoteIdGenerated) {
								resourceParam.append("r_").append(item.remoteId);
							} else {
								resourceParam.append(item.id);
							}
							resourceParam.append(',');
							typeParams.put(item.resource, resourceParam);

							requestedCount++;
							poiCount++;

							// This inner break ends the current cluster, and the check at the top
							// of the outer loop then stops the remaining clusters.
							if (requestedCount >= maxCount) {
								break;
							}
						}
					}
					// HashMap order is unspecified, so the resource groups can appear in any
					// order.
					for (StringBuilder typeParam : typeParams.values()) {
						sb.append(typeParam);
					}
				}

				ids = sb.toString();
			} else {
				ids = idParam;
			}

			cachedUrl = url.replace("[ids]", ids);
			cachedUrl = cachedUrl.replace("[language]", settings.getLanguage());

			if (requireDetail) {
				// The details flag is appended after the placeholders are replaced, so it always
				// ends the URL.
				cachedUrl += "&details=1";
			}
		}

		return cachedUrl;
	}

	private void addIfPassesFilters(PointOfInterest poi) {
		// A POI counts as visible by default.
		boolean visibility = true;
		if (zoomVisibility != null) {
			// A POI without an entry, such as one requested by its local id, counts as visible.
			visibility = !Boolean.FALSE.equals(zoomVisibility.get(poi.getRemoteId()));
		}

		List<PoiFilter> filter = filtersByType.get(poi.getResource());

		// Every filter must pass. A resource with no entry in the map is not filtered.
		if (filter != null) {
			for (PoiFilter f : filter) {
				if (!f.passesFilter(poi)) {
					return;
				}
			}
		}

		// The location is null for requests built from ids.
		pois.add(new ResultPointOfInterest(poi, visibility, location));
	}

	@Override
	protected Response<PoiListResponse> parseNetworkResponse(NetworkResponse response) {
		try {
			String json;
			try {
				json = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				json = new String(response.data);
			}

			JSONArray array = new JSONArray(json);
			JSONObject poi;

			for (int i=0;i<array.length();i++) {
				poi = array.getJSONObject(i);
				try {
					// An existing cached instance is updated in place, so other holders of that
					// object see the new data.
					PointOfInterest localPoi = poiStore.get(poi.getString("resource"), poi.getString("remoteid"));
					ResourceQuery query = this.resourcesByName.get(poi.getString("resource"));
					if (localPoi == null) {
						// An entry whose resource was not requested leaves query null. The
						// resulting exception is not a JSONException, so it reaches the outer
						// catch and the whole response becomes a ParseError.
						if (query.includeRoutes) {
							localPoi = new Route();
						} else {
							localPoi = new PointOfInterest();
						}
					}

					PointOfInterest.readFromJson(localPoi, poi);

					if (query.includeRoutes) {
						// The cast needs a cached instance for a route resource to be a Route.
						Route.readFromJson((Route) localPoi, poi);
					}

					// cache the poi and try to write it to the database.
					poiStore.store(localPoi);
					// A failed database write is ignored, and the POI still stays in the memory
					// cache and in the result.
					try {
						localPoi.saveToDatabase(poiDbHelper.getWritableDatabase());
					} catch (Exception ex) {
					}

					// Filtering comes after caching, so POIs that fail the filters are still
					// stored.
					addIfPassesFilters(localPoi);

					// A cancelled request stops parsing but still returns success with the POIs
					// read so far.
					if (isCanceled()) {
						break;
					}
				} catch (JSONException e) {
					Log.d(TAG, e.toString());
				}
			}

			return Response.success(
                    new PoiListResponse(Collections.unmodifiableList(pois), routeMode, clusters, this.poiCount, this.radius),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// Any other failure, such as a body that is not a JSON array, becomes a ParseError.
			return Response.error(new ParseError(e));
		}
	}

}
