/*
 * Applies a cluster response from the network TileRequest. It caches the clusters per zoom and
 * tile key, redraws the cluster overlay, and asks for the points in those clusters twice. One
 * request is a local PointOfInterestQuery answered through PoiTileCallback. The other is a network
 * PoiRequest answered through the owner's poiSuccess and poiError listeners.
 */
package unnamed;

import android.support.v4.util.LruCache;

import com.android.volley.Response;

import java.util.HashMap;

final class ClusterSuccessListener implements Response.Listener {
    final PoiLoader owner;

    ClusterSuccessListener(PoiLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object result) {
        ClusterResponse batch = (ClusterResponse) result;
        // ignoreResults is set when a NoConnectionError triggered local clustering. The first
        // server answer then drops that data: it makes new caches sized as in PoiLoader.reset and
        // empties both overlays.
        if (owner.ignoreResults) {
            owner.clusterCache = new LruCache(5);
            owner.poiCache = new LruCache(3);
            owner.clusterOverlay.clearItems();
            owner.clusterOverlay.repopulate();
            owner.poiOverlay.clearItems();
            owner.poiOverlay.repopulate();
        }
        // Clearing the flag lets ClusterResponseHandler and PoiTileCallback cache results again.
        owner.ignoreResults = false;

        for (Cluster cluster : batch.clusters) {
            HashMap<String, Cluster> clustersByKey = owner.clusterCache.get(Integer.valueOf(cluster.getZoom()));
            if (clustersByKey == null) {
                clustersByKey = new HashMap<String, Cluster>();
                owner.clusterCache.put(Integer.valueOf(cluster.getZoom()), clustersByKey);
            }
            clustersByKey.put(cluster.getX() + "|" + cluster.getY(), cluster);
        }
        owner.updateClusterOverlay();
        if (owner.poiQuery != null)
            owner.poiQuery.cancel();

        owner.poiQuery = PointOfInterestQuery.forClusters(owner.settings, owner.filters, batch.clusters, null);
        owner.taskExecutor.execute(owner.poiQuery, new PoiTileCallback(owner));

        // Only the newest network point request stays pending; the earlier one is cancelled.
        if (owner.poiRequest != null)
            owner.poiRequest.cancel();

        owner.poiRequest = new PoiRequest(owner.settings, owner.filters.toArray(new ResourceQuery[owner.filters.size()]),
                null, owner.poiSuccess, owner.poiError, owner.context, batch.clusters);
        owner.poiRequest.getUrl();
        owner.requestQueue.add(owner.poiRequest);
    }
}
