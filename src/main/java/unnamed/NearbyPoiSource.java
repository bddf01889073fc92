/*
 * Fills a POI list around the user's location by paging outward through tile requests, starting at
 * zoom 17 and dropping one level per page down to 5. A tile response fans out into a local cluster
 * query and a remote POI request. Remote results may start a local bounds query and, if the
 * attached list is not yet full, the next tile. Every result set is merged through addPois, keyed
 * by resource and remote id, and pushed to the adapter, which must be set before locations arrive.
 * Adding a query, refreshing or replacing POIs cancels pending work first.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.SettingsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class NearbyPoiSource extends PoiSource {
  // True while a tile request is pending
  boolean requesting;
  /**
   * Zoom for the next tile, reset to 17 per location and lowered by loadMore and poiListener; a
   * tile is never requested below 5.
   */
  int zoomLevel;
  Location location;
  /**
   * Half-width of the bounds-query box around the location, grown by NearbyLoadCallback and reset
   * to 0.5 by cancelPending.
   */
  double radius = 0.5;
  final Context context;
  final SettingsProvider settings;
  final TaskExecutor executor;
  PoiRequest poiRequest;

  PointOfInterestQuery nearbyTask;
  /**
   * Latest bounds query; the tile error path, poiListener and NearbyLoadCallback each replace it.
   */
  PointOfInterestQuery boundsTask;

  private TileRequest currentRequest;

  // Cache
  private HashMap<String, ResultPointOfInterest> poiMap;
  /**
   * Values of poiMap from the last addPois, in the map's iteration order; the adapter sorts its
   * own copy.
   */
  private List<ResultPointOfInterest> pois;

  // Response listener and watchers
  private Response.Listener<ClusterResponse> nearbyListener = new Response.Listener<ClusterResponse>() {
    // Earlier cluster queries and POI requests are cancelled first, so only work for the latest
    // tile response is kept.
    public void onResponse(ClusterResponse res) {
      // perform query
      if (nearbyTask != null) {
        nearbyTask.cancel();
      }
      nearbyTask =
          PointOfInterestQuery.forClusters(settings, resourceQueries, res.clusters, location);
      executor.execute(nearbyTask, nearbyCallback);

      if (poiRequest != null) {
        poiRequest.cancel();
      }

      poiRequest =
          new PoiRequest(settings, resourceQueries
              .toArray(new ResourceQuery[resourceQueries.size()]), location, poiListener
              , errorListener, context, res.clusters);
      requestQueue.add(poiRequest);
    }
  };
  /**
   * When a tile request fails, paging stops and a bounds query at the current radius takes over,
   * and its callback may widen the box.
   */
  Response.ErrorListener errorListener = new Response.ErrorListener() {
    @Override
    public void onErrorResponse(VolleyError e) {
      requesting = false;
      // perform query
      if (boundsTask != null) {
        boundsTask.cancel();
      }

      // Example: at latitude 60.2, longitude 24.9 and radius 0.5, the corners passed are 60.7,
      // 25.4 and 59.7, 24.4.
      boundsTask =
          PointOfInterestQuery.forBounds(settings, resourceQueries, location.getLatitude() + radius, location
              .getLongitude()
              + radius, location.getLatitude() - radius, location.getLongitude() - radius, location);
      executor.execute(boundsTask, new NearbyLoadCallback(
          NearbyPoiSource.this));
    }
  };
  /**
   * Cluster-query results are merged with no follow-up, and failures are dropped.
   */
  Callback<PoiResponse> nearbyCallback = new Callback<PoiResponse>() {
    @Override
    public void onSuccess(PoiResponse result) {
      addPois(result.pois);
    }

    @Override
    public void onError(Exception error) {
    }
  };
  final RequestQueue requestQueue;
  List<ResourceQuery> resourceQueries;
  /**
   * A non-empty page also starts a bounds query while zoom is above 5 and a list is attached, and
   * paging then moves out one zoom level; otherwise a final bounds query runs and loading ends.
   */
  Response.Listener<PoiListResponse> poiListener = new Response.Listener<PoiListResponse>() {
    public void onResponse(PoiListResponse res) {
      addPois(res.pois);
      if (zoomLevel > 5 && listView != null) {
        if (res.pois.size() > 0) {
          // Launch bounds query
          if (boundsTask != null) {
            boundsTask.cancel();
          }

          boundsTask =
              PointOfInterestQuery.forBounds(settings, NearbyPoiSource.this.resourceQueries, location
                  .getLatitude()
                  + radius, location.getLongitude() + radius, location.getLatitude() - radius,
                  location.getLongitude() - radius, location);
          executor.execute(boundsTask, new NearbyLoadCallback(
              NearbyPoiSource.this));
        }

          zoomLevel--;
          // Post a new request or update for more
          int lastIndex = listView.getLastVisiblePosition();
          // There is room when no row is visible, or when the last item is visible with its bottom
          // inside the list; for example, 8 items with rows 0–7 shown and row 7 ending at 600 px
          // in a 1200 px list.
          boolean shouldLoad = true;
          if (lastIndex >= 0) {
            shouldLoad =
                lastIndex == listView.getCount() - 1
                    && listView.getChildAt(lastIndex - listView.getFirstVisiblePosition()) != null
                    && listView.getChildAt(lastIndex - listView.getFirstVisiblePosition()).getBottom() <= listView.getHeight();
          }
          // If the list isn't full yet, fetch another page
          if (shouldLoad) {
            startRequest();
          } else {
            requesting = false;
            adapter.notifyDataSetChanged();
          }

     
      } else {
    
          if (boundsTask != null) {
            boundsTask.cancel();
          }

          boundsTask =
              PointOfInterestQuery.forBounds(settings, NearbyPoiSource.this.resourceQueries, location
                  .getLatitude()
                  + radius, location.getLongitude() + radius, location.getLatitude() - radius,
                  location.getLongitude() - radius, location);
          executor.execute(boundsTask, new NearbyLoadCallback(
              NearbyPoiSource.this));
       
        requesting = false;
        adapter.notifyDataSetChanged();
      }
    }
  };
  /**
   * Used only for the fill test; when it is null, automatic paging stops after the first remote
   * page.
   */
  public ListView listView;

  public NearbyPoiSource(
      Context context,
      SettingsProvider settings,
      RequestQueue requestQueue,
      TaskExecutor executor
      ) {
    this.context = context;
    this.settings = settings;
    this.requestQueue = requestQueue;
    this.executor = executor;
    this.poiMap = new HashMap<String, ResultPointOfInterest>();
    this.pois = new ArrayList<ResultPointOfInterest>();
    this.resourceQueries = new ArrayList<ResourceQuery>();
  }

  /**
   * Null locations are ignored. A new location restarts at zoom 17, recomputes distances of cached
   * POIs before showing them, and sends a tile only if a queue exists.
   */
  @Override
  public final void updateLocation(Location location) {
    if (location != null) {
      this.location = location;
      this.zoomLevel = 17;
      // update distances
      for (ResultPointOfInterest poi : pois) {
        poi.updateDistances(this.location);
      }
      adapter.setItems(pois);
      if (requestQueue != null) {
        startRequest();
      }
    }
  }

  // Nearby Request calls the poiRequest
  final void startRequest() {
    if (currentRequest != null) {
      currentRequest.cancel();
    }
    currentRequest =
        new TileRequest(settings, nearbyListener, errorListener, context, resourceQueries, location
            .getLatitude(), location.getLongitude(), zoomLevel, 300, 300);
    requestQueue.add(currentRequest);
    requesting = true;
    adapter.notifyDataSetChanged(); // mark that there's activity
  }

  /**
   * A result with the same resource and remote id replaces the earlier entry, so two results keyed
   * park_42 leave one row. The list is rebuilt from the map and swapped in rather than mutated.
   */
  final void addPois(List<ResultPointOfInterest> pois) {
    // add a bunch of POIs
    for (ResultPointOfInterest poi : pois) {
      poiMap.put(poi.getPointOfInterest().getResource() + "_"
          + poi.getPointOfInterest().getRemoteId(), poi);
    }

    ArrayList<ResultPointOfInterest> items = new ArrayList<ResultPointOfInterest>();
    for (ResultPointOfInterest item : poiMap.values()) {
      items.add(item);
    }

    this.pois = items;
    adapter.setItems(this.pois);
  }

  /**
   * Refused while a tile is pending, without a queue, or at zoom 5; starting from 17 this allows
   * twelve more pages.
   */
  @Override
  public final boolean loadMore() {
    boolean shouldLoad = requestQueue != null && !requesting && zoomLevel > 5;
    if (shouldLoad) {
      zoomLevel--;
      startRequest();
    }
    return shouldLoad;
  }

  @Override
  public final boolean isLoading() {
    return requesting;
  }

  public final void addResourceQuery(ResourceQuery query) {
    // A new resource query invalidates earlier results, so pending work is cancelled and both
    // caches are cleared before reloading.
    cancelPending();
    this.resourceQueries.add(query);
    this.pois.clear();
    this.poiMap.clear();
    if (location != null) {
      updateLocation(location);
    }
    if (adapter != null) {
      adapter.setItems(this.pois);
    }
  }
  
  private void cancelPending(){
	  this.radius = 0.5;
	  if(nearbyTask != null)
		  nearbyTask.cancel();
	  if(poiRequest != null)
		  poiRequest.cancel();
	  if(currentRequest != null)
		  currentRequest.cancel();
	  if(boundsTask != null)
		  boundsTask.cancel();
  }

  @Override
  public final void refresh() {
	  cancelPending();
    this.pois.clear();
    this.poiMap.clear();
    if (location != null) {
      updateLocation(location);
    }
    adapter.setItems(this.pois);
  }

  @Override
  public final List<ResultPointOfInterest> getPois() {
    return Collections.unmodifiableList(this.pois);
  }

  @Override
  public final void updatePois(List<ResultPointOfInterest> pois) {
	  cancelPending();
	 this.pois.clear();
	 this.poiMap.clear();
	 addPois(pois);  
  }
}
