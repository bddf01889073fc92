/*
 * Handles a failed network point request. Like the cluster error path, only a NoConnectionError
 * during a pending refresh falls back to ClusterLoader's per-tile clustering.
 */
package unnamed;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PoiErrorListener implements Response.ErrorListener {
    final PoiLoader owner;

    PoiErrorListener(PoiLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // offline: fall back to locally computed clusters
        if (((error instanceof NoConnectionError)) &&
                (owner.pendingRefresh)) {
            owner.clusterLoader.fetchClusters(owner.filters, owner.location, owner.clusterResult);
            // Marks the data as fallback, so the next server answer drops caches and overlays
            // first.
            owner.ignoreResults = true;
        }
    }
}
