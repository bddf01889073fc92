package unnamed;

import java.util.HashMap;

import org.osmdroid.util.GeoPoint;

/**
 * Handles the cluster query issued by refresh(). On success it caches the clusters and asks for
 * their points. Success and failure both then send a TileRequest through Volley.
 */
final class ClusterResponseHandler implements Callback {
    final PoiLoader owner;

    ClusterResponseHandler(PoiLoader paramPoiLoader) {
        owner = paramPoiLoader;
    }

    @Override
    public final void onSuccess(Object paramObject) {
        TrackBatch localClusterList = (TrackBatch) paramObject;
        // Skipped while local fallback results are on screen.
        if (!owner.ignoreResults) {
            for (Cluster localCluster : localClusterList.tracks) {
                HashMap localHashMap1 = (HashMap) owner.clusterCache.get(Integer.valueOf(localCluster.getZoom()));
                if (localHashMap1 == null) {
                    localHashMap1 = new HashMap();
                    owner.clusterCache.put(Integer.valueOf(localCluster.getZoom()), localHashMap1);
                }

                // Clusters are filed by their own zoom under the key "x|y", for example "3|5". A
                // repeated key replaces the older cluster.
                localHashMap1.put(localCluster.getX() + "|" + localCluster.getY(), localCluster);
            }

            owner.updateClusterOverlay();
            // Only one point query runs at a time; the earlier one is cancelled.
            if (owner.tileRequest != null)
                owner.tileRequest.cancel();

            owner.tileRequest = PointOfInterestQuery.forClusters(owner.settings, owner.filters, localClusterList.tracks, null);
            owner.dataSource.execute(owner.tileRequest, new PoiTileCallback(owner));
        }
        if (owner.clusterTask != null)
            owner.clusterTask.cancel();

        // View size is in density-independent units. For example, 1080 px at density 3.0 gives
        // 360.
        int i = (int) (owner.mapView.getWidth() / owner.context.getResources().getDisplayMetrics().density);
        int j = (int) (owner.mapView.getHeight() / owner.context.getResources().getDisplayMetrics().density);
        GeoPoint localGeoPoint = (GeoPoint) owner.mapView.getMapCenter();
        owner.clusterTask = new TileRequest(owner.settings, owner.clusterSuccess, owner.clusterError, owner.context, owner.filters,
                localGeoPoint.getLatitude(), localGeoPoint.getLongitude(), owner.mapView.getZoomLevel(true), i, j);
        owner.requestQueue.add(owner.clusterTask);
    }

    /**
     * On failure the TileRequest is still sent, with the same center, level and size as on
     * success.
     */
    @Override
    public final void onError(Exception paramException) {
        if (owner.clusterTask != null)
            owner.clusterTask.cancel();

        int i = (int) (owner.mapView.getWidth() / owner.context.getResources().getDisplayMetrics().density);
        int j = (int) (owner.mapView.getHeight() / owner.context.getResources().getDisplayMetrics().density);
        GeoPoint localGeoPoint = (GeoPoint) owner.mapView.getMapCenter();
        owner.clusterTask = new TileRequest(owner.settings, owner.clusterSuccess, owner.clusterError, owner.context, owner.filters,
                localGeoPoint.getLatitude(), localGeoPoint.getLongitude(), owner.mapView.getZoomLevel(true), i, j);
        owner.requestQueue.add(owner.clusterTask);
    }
}
