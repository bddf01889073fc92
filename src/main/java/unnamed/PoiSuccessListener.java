/*
 * Applies a network point response. Offline fallback data is dropped first if present. The points
 * are merged into the cache for the map's current zoom and the point overlay is redrawn. While the
 * server reports the result as incomplete, another PoiRequest with a wider radius is queued for
 * the same clusters.
 */
package unnamed;

import android.support.v4.util.LruCache;

import com.android.volley.Response;
import com.fennovo.model.ResultPointOfInterest;

import java.util.HashMap;

final class PoiSuccessListener implements Response.Listener {
    final PoiLoader owner;

    PoiSuccessListener(PoiLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void onResponse(Object result) {
        PoiListResponse response = (PoiListResponse) result;
        if (owner.ignoreResults) {
            owner.clusterCache = new LruCache(5);
            owner.poiCache = new LruCache(3);
            owner.clusterOverlay.clearItems();
            owner.clusterOverlay.repopulate();
            owner.poiOverlay.clearItems();
            owner.poiOverlay.repopulate();
        }
        owner.ignoreResults = false;
        // The map is filled in place, so points already cached for this zoom are kept.
        HashMap<String, ResultPointOfInterest> cachedPois = owner.poiCache.get(Integer.valueOf(owner.mapView.getZoomLevel(true)));

        if (cachedPois == null) {
            cachedPois = new HashMap<String, ResultPointOfInterest>();
            owner.poiCache.put(Integer.valueOf(owner.mapView.getZoomLevel(true)), cachedPois);
        }
        // request the next, wider pass while the result is incomplete
        if ((response.incomplete) || ((response.remaining > 0) && (response.radius < 5))) {
            owner.poiRequest = new PoiRequest(owner.settings, owner.filters.toArray(new ResourceQuery[owner.filters.size()]),
                    null, owner.poiSuccess, owner.poiError, owner.context, response.clusters);
            owner.poiRequest.setRadius(response.radius + 1);
            owner.poiRequest.limitResults();
            owner.requestQueue.add(owner.poiRequest);
        }

        for (ResultPointOfInterest poi : response.pois) {
            // A point with the same id replaces the cached one.
            cachedPois.put(poi.getId(), poi);
        }

        owner.updatePoiOverlay();
    }
}
