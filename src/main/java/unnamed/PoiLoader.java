package unnamed;

import android.support.v4.util.LruCache;
import android.content.Context;
import android.location.Location;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.SettingsProvider;
import com.fennovo.views.MapMarkerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.views.MapView;

/**
 * Loads clusters and points of interest for the visible map and draws them in two overlays.
 * Results are cached per mapView.getZoomLevel(true) value in LRU caches holding 5 cluster levels and 3 point
 * levels.
 */
public final class PoiLoader {
    public List<ResourceQuery> filters = new ArrayList<ResourceQuery>();
    SettingsProvider settings;
    Context context;
    MapView mapView;
    public PointOfInterestOverlay poiOverlay;
    ClusterOverlay clusterOverlay;
    final RequestQueue requestQueue;
    final TaskExecutor taskExecutor;
    ClusterLoader clusterLoader;
    public List<ResultPointOfInterest> visiblePois;
    public TileRequest clusterTileRequest;
    public PointOfInterestQuery poiQuery;
    public PoiRequest poiRequest;
    public ClusterQuery clusterQuery;
    /**
     * While ignoreResults is set, locally built results are on screen. Service callbacks then
     * either skip their data or clear the caches first.
     */
    boolean pendingRefresh = false;
    boolean ignoreResults = false;
    Location location;
    ClusterListener clusterResult = new ClusterUpdateListener(this);
    Response.Listener<ClusterResponse> clusterSuccess = new ClusterSuccessListener(this);
    Response.ErrorListener clusterError = new ClusterErrorListener(this);
    Response.Listener<PoiListResponse> poiSuccess = new PoiSuccessListener(this);
    Response.ErrorListener poiError = new PoiErrorListener(this);
    LruCache<Integer, HashMap<String, ResultPointOfInterest>> poiCache;
    LruCache<Integer, HashMap<String, Cluster>> clusterCache;

    /**
     * Both overlays are added to the map here. The caches are not created here.
     */
    public PoiLoader(Context context, SettingsProvider settings, MapView mapView, RequestQueue requestQueue, TaskExecutor taskExecutor, CalloutView calloutView, CalloutView pendingCalloutView) {
        this.settings = settings;
        this.mapView = mapView;
        this.poiOverlay = new PointOfInterestOverlay(context, mapView, settings, this.filters, calloutView, pendingCalloutView);
        this.mapView.getOverlays().add(this.poiOverlay);
        this.clusterOverlay = new ClusterOverlay(context, mapView, settings);
        this.mapView.getOverlays().add(this.clusterOverlay);
        this.requestQueue = requestQueue;
        this.taskExecutor = taskExecutor;
        this.visiblePois = new ArrayList();
        this.context = context;
        this.clusterLoader = new ClusterLoader(this.settings, this.mapView, this.taskExecutor);
    }

    /**
     * Uses two new MapMarkerView instances as the callout views.
     */
    public PoiLoader(Context context, SettingsProvider settings, MapView mapView, RequestQueue requestQueue,
                     TaskExecutor taskExecutor) {
        this(context, settings, mapView, requestQueue, taskExecutor, new MapMarkerView(context, mapView), new MapMarkerView(context, mapView));
    }

    /**
     * The only place both caches are created, so reset() must run before refresh() or either
     * overlay update.
     */
    public final void reset() {
        this.clusterOverlay.clearItems();
        this.clusterOverlay.repopulate();
        this.poiOverlay.setPointsOfInterest(this.filters);
        this.poiOverlay.clearItems();
        this.poiOverlay.repopulate();
        this.mapView.invalidate();
        // Replacing the caches drops every cached level, after which refresh() requests everything
        // again.
        this.clusterCache = new LruCache(5);
        this.poiCache = new LruCache(3);
        refresh();
    }

    /**
     * First redraws both overlays from cache so something shows at once. Then it asks the service
     * for clusters one level below mapView.getZoomLevel(true).
     */
    public final void refresh() {
        updateClusterOverlay();
        updatePoiOverlay();
        int zoomLevel = this.mapView.getZoomLevel(true) - 1;
        // Only the latest cluster request is kept; the earlier one is cancelled.
        if (this.clusterQuery != null)
            this.clusterQuery.cancel();

        BoundingBoxE6 boundingBox = this.mapView.getBoundingBox();
        this.clusterQuery = ClusterQuery.create(this.settings, this.filters, boundingBox.getLatNorthE6() / 1E6D, boundingBox.getLonEastE6() / 1E6D, boundingBox.getLatSouthE6()
                / 1E6D, boundingBox.getLonWestE6() / 1E6D, zoomLevel);
        this.taskExecutor.execute(this.clusterQuery, new ClusterResponseHandler(this));
    }

    /**
     * Redraws clusters cached for the current mapView.getZoomLevel(true) value. The overlay is cleared even
     * when nothing is cached.
     */
    final void updateClusterOverlay() {
        HashMap<String, Cluster> cachedClusters = this.clusterCache.get(Integer.valueOf(this.mapView.getZoomLevel(true)));
        this.clusterOverlay.clearItems();
        this.clusterOverlay.repopulate();
        if (cachedClusters != null) {
            for (Cluster cluster : cachedClusters.values()) {
                // Only clusters with more points than the threshold are drawn. None are drawn when
                // the zoom level equals the tile provider's maximum zoom level.
                if (cluster.getCount() > this.settings.getClusterThreshold()) {
                    if (this.mapView.getZoomLevel(true) != this.mapView.getTileProvider().getMaximumZoomLevel()) {
                        // Degrees become integer E6 values. For example, 47.5 becomes 47500000.
                        this.clusterOverlay.addCluster((int) (1E6D * cluster.getLat()), (int) (1E6D * cluster.getLng()), cluster);
                    }
                }
            }

            this.clusterOverlay.repopulate();
            this.mapView.invalidate();
        }
    }

    /**
     * Only active points are drawn. visiblePois gets every cached point inside lastBox, the view
     * as laid out now, active or not.
     */
    final void updatePoiOverlay() {
        BoundingBoxE6 lastBox = this.mapView.getBoundingBox();
        this.poiOverlay.clearItems();
        this.poiOverlay.repopulate();
        this.visiblePois.clear();
        HashMap<String, ResultPointOfInterest> cachedPois = this.poiCache.get(Integer.valueOf(this.mapView.getZoomLevel(true)));
        if (cachedPois != null) {
            for (ResultPointOfInterest poi : cachedPois.values()) {
                if (poi.isActive()) {
                    this.poiOverlay.addPointOfInterest(poi);
                }
                if (lastBox.contains((int) (1E6D * poi.getPointOfInterest().getLatitude()), (int) (1E6D * poi.getPointOfInterest().getLongitude()))) {
                    this.visiblePois.add(poi);
                }
            }
        }

        this.poiOverlay.repopulate();
        this.mapView.invalidate();
    }

    /**
     * Called when the map was scrolled or zoomed. The caches are kept, so cached levels show at
     * once while the new view is requested.
     */
    public final void onMapMoved() {
        this.pendingRefresh = true;
        refresh();
    }

    public final void addMarkerListener(PointOfInterestMarkerListener listener) {
        this.poiOverlay.setCalloutListener(listener);
    }
}
