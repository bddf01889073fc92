package unnamed;

import android.support.v4.util.LruCache;

import com.android.volley.Response;

import java.util.HashMap;

/**
 * Handles the Volley TileRequest response. It merges clusters, then starts both the point tile
 * query and a PoiRequest for the same clusters.
 */
final class ClusterSuccessListener implements Response.Listener {
    final PoiLoader owner;

    ClusterSuccessListener(PoiLoader paramPoiLoader) {
        this.owner = paramPoiLoader;
    }

    @Override
    public final void onResponse(Object paramObject) {
        TrackBatchRequest localTrackBatchRequest = (TrackBatchRequest) paramObject;
        // Locally built data is dropped before server data is merged, so the two are never mixed
        // in one cache.
        if (owner.ignoreResults) {
            owner.clusterCache = new LruCache(5);
            owner.poiCache = new LruCache(3);
            owner.clusterOverlay.clearItems();
            owner.clusterOverlay.repopulate();
            owner.poiOverlay.clearItems();
            owner.poiOverlay.repopulate();
        }
        // From here on, service callbacks apply their results again.
        owner.ignoreResults = false;

        for (Cluster cluster : localTrackBatchRequest.tracks) {
            HashMap localHashMap1 = (HashMap) owner.clusterCache.get(Integer.valueOf(cluster.getZoom()));
            if (localHashMap1 == null) {
                localHashMap1 = new HashMap();
                owner.clusterCache.put(Integer.valueOf(cluster.getZoom()), localHashMap1);
            }
            localHashMap1.put(cluster.getX() + "|" + cluster.getY(), cluster);
        }
        owner.updateClusterOverlay();
        if (owner.tileRequest != null)
            owner.tileRequest.cancel();

        owner.tileRequest = PointOfInterestQuery.forClusters(owner.settings, owner.filters, localTrackBatchRequest.tracks, null);
        owner.dataSource.execute(owner.tileRequest, new PoiTileCallback(owner));

        // Only the latest PoiRequest stays queued.
        if (owner.poiRequest != null)
            owner.poiRequest.cancel();

        owner.poiRequest = new PoiRequest(owner.settings, (ResourceQuery[]) owner.filters.toArray(new ResourceQuery[owner.filters.size()]),
                null, owner.poiSuccess, owner.poiError, owner.context, localTrackBatchRequest.tracks);
        owner.poiRequest.getUrl();
        owner.requestQueue.add(owner.poiRequest);
    }
}
