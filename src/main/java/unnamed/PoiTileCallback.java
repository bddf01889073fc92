/*
 * Receives the local point query started for a set of clusters. Unless offline fallback data is
 * pending, it merges the points into the cache for the map's current zoom and redraws the point
 * overlay.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.HashMap;

final class PoiTileCallback implements Callback {
    final PoiLoader owner;

    PoiTileCallback(PoiLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void onSuccess(Object result) {
        PoiResponse response = (PoiResponse) result;
        // Cleared on both success and error, so the next cluster result finds no finished query to
        // cancel.
        owner.poiQuery = null;
        // While fallback data is pending, the points are dropped.
        if (!owner.ignoreResults) {
            HashMap<String, ResultPointOfInterest> cachedPois = owner.poiCache.get(Integer.valueOf(owner.mapView.getZoomLevel(true)));
            if (cachedPois == null) {
                cachedPois = new HashMap<String, ResultPointOfInterest>();
                owner.poiCache.put(Integer.valueOf(owner.mapView.getZoomLevel(true)), cachedPois);
            }
            for (ResultPointOfInterest poi : response.pois) {
                // keep a point active if it was active in the cached copy
                if (cachedPois.containsKey(poi.getId())) {
                    ResultPointOfInterest cachedPoi = cachedPois.get(poi.getId());
                    // For example, a cached active copy with an inactive new copy gives an active
                    // point.
                    poi.setActive(poi.isActive() || cachedPoi.isActive());
                }

                cachedPois.put(poi.getId(), poi);
            }
            owner.updatePoiOverlay();
        }
    }

    @Override
    public final void onError(Exception error) {
        owner.poiQuery = null;
    }
}
