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
    final TaskExecutor dataSource;
    ClusterLoader clusterLoader;
    public List<ResultPointOfInterest> visiblePois;
    public TileRequest clusterTask;
    public PointOfInterestQuery tileRequest;
    public PoiRequest poiRequest;
    public ClusterQuery clusterRequest;
    /**
     * While ignoreResults is set, locally built results are on screen. Service callbacks then
     * either skip their data or clear the caches first.
     */
    boolean pendingRefresh = false;
    boolean ignoreResults = false;
    Location location;
    ClusterListener clusterResult = new ClusterUpdateListener(this);
    Response.Listener<TrackBatchRequest> clusterSuccess = new ClusterSuccessListener(this);
    Response.ErrorListener clusterError = new ClusterErrorListener(this);
    Response.Listener<PoiListResponse> poiSuccess = new PoiSuccessListener(this);
    Response.ErrorListener poiError = new PoiErrorListener(this);
    LruCache<Integer, HashMap<String, ResultPointOfInterest>> poiCache;
    LruCache<Integer, HashMap<String, Cluster>> clusterCache;

    /**
     * Both overlays are added to the map here. The caches are not created here.
     */
    public PoiLoader(Context context, SettingsProvider settings, MapView paramMapView, RequestQueue paramRequestQueue, TaskExecutor paramTaskExecutor, CalloutView paramCalloutView1, CalloutView paramCalloutView2) {
        this.settings = settings;
        this.mapView = paramMapView;
        this.poiOverlay = new PointOfInterestOverlay(context, paramMapView, settings, this.filters, paramCalloutView1, paramCalloutView2);
        this.mapView.getOverlays().add(this.poiOverlay);
        this.clusterOverlay = new ClusterOverlay(context, paramMapView, settings);
        this.mapView.getOverlays().add(this.clusterOverlay);
        this.requestQueue = paramRequestQueue;
        this.dataSource = paramTaskExecutor;
        this.visiblePois = new ArrayList();
        this.context = context;
        this.clusterLoader = new ClusterLoader(this.settings, this.mapView, this.dataSource);
    }

    /**
     * Uses two new MapMarkerView instances as the callout views.
     */
    public PoiLoader(Context context, SettingsProvider paramSettingsProvider, MapView paramMapView, RequestQueue paramRequestQueue,
                     TaskExecutor paramTaskExecutor) {
        this(context, paramSettingsProvider, paramMapView, paramRequestQueue, paramTaskExecutor, new MapMarkerView(context, paramMapView), new MapMarkerView(context, paramMapView));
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
        int i = this.mapView.getZoomLevel(true) - 1;
        // Only the latest cluster request is kept; the earlier one is cancelled.
        if (this.clusterRequest != null)
            this.clusterRequest.cancel();

        BoundingBoxE6 localBoundingBoxE6 = this.mapView.getBoundingBox();
        this.clusterRequest = ClusterQuery.create(this.settings, this.filters, localBoundingBoxE6.getLatNorthE6() / 1E6D, localBoundingBoxE6.getLonEastE6() / 1E6D, localBoundingBoxE6.getLatSouthE6()
                / 1E6D, localBoundingBoxE6.getLonWestE6() / 1E6D, i);
        this.dataSource.execute(this.clusterRequest, new ClusterResponseHandler(this));
    }

    /**
     * Redraws clusters cached for the current mapView.getZoomLevel(true) value. The overlay is cleared even
     * when nothing is cached.
     */
    final void updateClusterOverlay() {
        HashMap<String, Cluster> localHashMap1 = this.clusterCache.get(Integer.valueOf(this.mapView.getZoomLevel(true)));
        this.clusterOverlay.clearItems();
        this.clusterOverlay.repopulate();
        if (localHashMap1 != null) {
            for (Cluster cluster : localHashMap1.values()) {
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
        HashMap localHashMap = (HashMap) this.poiCache.get(Integer.valueOf(this.mapView.getZoomLevel(true)));
        if (localHashMap != null) {
            for (Object localResultPointOfInterest : localHashMap.values()) {
                if (((ResultPointOfInterest) localResultPointOfInterest).isActive()) {
                    this.poiOverlay.addPointOfInterest((ResultPointOfInterest) localResultPointOfInterest);
                }
                if (lastBox.contains((int) (1E6D * ((ResultPointOfInterest) localResultPointOfInterest).getPointOfInterest().getLatitude()), (int) (1E6D * ((ResultPointOfInterest) localResultPointOfInterest).getPointOfInterest().getLongitude()))) {
                    this.visiblePois.add((ResultPointOfInterest) localResultPointOfInterest);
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

    public final void addMarkerListener(PointOfInterestMarkerListener paramPointOfInterestMarkerListener) {
        this.poiOverlay.setCalloutListener(paramPointOfInterestMarkerListener);
    }
}
