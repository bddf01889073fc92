package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.HashMap;
import java.util.List;

/**
 * Applies locally built clusters and points. It replaces, rather than merges with, what is cached.
 */
final class ClusterUpdateListener implements ClusterListener {
    final PoiLoader owner;

    ClusterUpdateListener(PoiLoader paramPoiLoader) {
        this.owner = paramPoiLoader;
    }

    @Override
    public final void onClustersLoaded(List<Cluster> paramList, List<ResultPointOfInterest> paramList1) {
        HashMap localHashMap = (HashMap) owner.poiCache.get(Integer.valueOf(owner.mapView.getZoomLevel(true)));
        if (localHashMap == null) {
            localHashMap = new HashMap();
            owner.poiCache.put(Integer.valueOf(owner.mapView.getZoomLevel(true)), localHashMap);
        }

        // The current level's points are replaced entirely, even by an empty list.
        localHashMap.clear();
        for (ResultPointOfInterest localResultPointOfInterest : paramList1) {
            localHashMap.put(localResultPointOfInterest.getId(), localResultPointOfInterest);
        }

        owner.updatePoiOverlay();

        // Every cluster is filed under the first cluster's zoom; ClusterLoader gives all clusters
        // of one fetch the same zoom. An empty list leaves the cluster cache untouched.
        if (paramList.size() > 0) {
            Cluster firstCluster = paramList.get(0);
            HashMap localHashMap2 = (HashMap) owner.clusterCache.get(Integer.valueOf(firstCluster.getZoom()));
            if (localHashMap2 == null) {
                localHashMap2 = new HashMap();
                owner.clusterCache.put(Integer.valueOf(firstCluster.getZoom()), localHashMap2);
            }

            localHashMap2.clear();
            for (Cluster cluster : paramList) {
                localHashMap2.put(cluster.getX() + "|" + cluster.getY(), cluster);
            }

            owner.updateClusterOverlay();
        }
    }
}
