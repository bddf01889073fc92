/*
 * Receives the result of the ClusterQuery started by PoiLoader.refresh. On success, unless offline
 * fallback data is pending, it files the clusters into the per-zoom cache, redraws the cluster
 * overlay, and starts a point query for those clusters. On success and on error alike, it then
 * replaces any pending TileRequest with a network request for the current map center, zoom and
 * size. That request's answer goes to the owner's clusterSuccess and clusterError listeners.
 */
package unnamed;

import java.util.HashMap;

import org.osmdroid.util.GeoPoint;

final class ClusterResponseHandler implements Callback {
    final PoiLoader owner;

    ClusterResponseHandler(PoiLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        ClusterQueryResult batch = (ClusterQueryResult) result;
        if (!owner.ignoreResults) {
            for (Cluster cluster : batch.clusters) {
                // The cache is keyed by the zoom stored in each cluster, not by the map's current
                // zoom.
                HashMap<String, Cluster> clustersByKey = owner.clusterCache.get(Integer.valueOf(cluster.getZoom()));
                if (clustersByKey == null) {
                    clustersByKey = new HashMap<String, Cluster>();
                    owner.clusterCache.put(Integer.valueOf(cluster.getZoom()), clustersByKey);
                }

                // The key joins tile x and y, e.g. "10|5". A cluster for the same tile replaces
                // the earlier one.
                clustersByKey.put(cluster.getX() + "|" + cluster.getY(), cluster);
            }

            owner.updateClusterOverlay();
            // Only the newest point query is kept in poiQuery; the previous one is cancelled
            // first.
            if (owner.poiQuery != null)
                owner.poiQuery.cancel();

            owner.poiQuery = PointOfInterestQuery.forClusters(owner.settings, owner.filters, batch.clusters, null);
            owner.taskExecutor.execute(owner.poiQuery, new PoiTileCallback(owner));
        }
        if (owner.clusterTileRequest != null)
            owner.clusterTileRequest.cancel();

        // The view size is converted from pixels to dp, e.g. 1080 px at density 3.0 gives 360 dp.
        int widthDp = (int) (owner.mapView.getWidth() / owner.context.getResources().getDisplayMetrics().density);
        int heightDp = (int) (owner.mapView.getHeight() / owner.context.getResources().getDisplayMetrics().density);
        GeoPoint center = (GeoPoint) owner.mapView.getMapCenter();
        owner.clusterTileRequest = new TileRequest(owner.settings, owner.clusterSuccess, owner.clusterError, owner.context, owner.filters,
                center.getLatitude(), center.getLongitude(), owner.mapView.getZoomLevel(true), widthDp, heightDp);
        owner.requestQueue.add(owner.clusterTileRequest);
    }

    @Override
    public final void onError(Exception ex) {
        // On error nothing is cached, but the network tile request is still sent.
        if (owner.clusterTileRequest != null)
            owner.clusterTileRequest.cancel();

        int widthDp = (int) (owner.mapView.getWidth() / owner.context.getResources().getDisplayMetrics().density);
        int heightDp = (int) (owner.mapView.getHeight() / owner.context.getResources().getDisplayMetrics().density);
        GeoPoint center = (GeoPoint) owner.mapView.getMapCenter();
        owner.clusterTileRequest = new TileRequest(owner.settings, owner.clusterSuccess, owner.clusterError, owner.context, owner.filters,
                center.getLatitude(), center.getLongitude(), owner.mapView.getZoomLevel(true), widthDp, heightDp);
        owner.requestQueue.add(owner.clusterTileRequest);
    }
}
