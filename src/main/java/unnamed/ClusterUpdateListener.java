/*
 * Stores a finished ClusterLoader run in the PoiLoader caches and redraws both overlays. Points
 * replace the point map for the map's current zoom. Clusters replace the cluster map for their own
 * zoom, but only when the run produced at least one cluster.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.HashMap;
import java.util.List;

final class ClusterUpdateListener implements ClusterListener {
    final PoiLoader owner;

    ClusterUpdateListener(PoiLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onClustersLoaded(List<Cluster> clusters, List<ResultPointOfInterest> points) {
        // Points are filed under the map's zoom at delivery time.
        HashMap<String, ResultPointOfInterest> pointsById = owner.poiCache.get(Integer.valueOf(owner.mapView.getZoomLevel(true)));
        if (pointsById == null) {
            pointsById = new HashMap<String, ResultPointOfInterest>();
            owner.poiCache.put(Integer.valueOf(owner.mapView.getZoomLevel(true)), pointsById);
        }

        // The map is cleared, so this run's points replace earlier ones instead of merging with
        // them.
        pointsById.clear();
        for (ResultPointOfInterest point : points) {
            pointsById.put(point.getId(), point);
        }

        owner.updatePoiOverlay();

        // With no clusters, the cluster cache and overlay are left untouched.
        if (clusters.size() > 0) {
            Cluster firstCluster = clusters.get(0);
            // ClusterLoader gives every cluster of a run the same zoom, so the first cluster's
            // zoom picks the map for all of them.
            HashMap<String, Cluster> clustersByKey = owner.clusterCache.get(Integer.valueOf(firstCluster.getZoom()));
            if (clustersByKey == null) {
                clustersByKey = new HashMap<String, Cluster>();
                owner.clusterCache.put(Integer.valueOf(firstCluster.getZoom()), clustersByKey);
            }

            clustersByKey.clear();
            for (Cluster cluster : clusters) {
                clustersByKey.put(cluster.getX() + "|" + cluster.getY(), cluster);
            }

            owner.updateClusterOverlay();
        }
    }
}
