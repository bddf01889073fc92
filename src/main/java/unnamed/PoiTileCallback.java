package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.HashMap;

/**
 * Stores the points returned by the cluster-based point query in the cache for the current level.
 */
final class PoiTileCallback implements Callback {
    final PoiLoader owner;

    PoiTileCallback(PoiLoader paramPoiLoader) {
        this.owner = paramPoiLoader;
    }

    @Override
    public final void onSuccess(Object paramObject) {
        PoiResponse localPointOfInterestList = (PoiResponse) paramObject;
        // Cleared on both success and error, so a finished query is never cancelled later.
        owner.tileRequest = null;
        if (!owner.ignoreResults) {
            // Results go under the level current when they arrive, not when the request was sent.
            HashMap localHashMap = (HashMap) owner.poiCache.get(Integer.valueOf(owner.mapView.getZoomLevel(true)));
            if (localHashMap == null) {
                localHashMap = new HashMap();
                owner.poiCache.put(Integer.valueOf(owner.mapView.getZoomLevel(true)), localHashMap);
            }
            for (Object localObject : localPointOfInterestList.pois) {
                Object localResultPointOfInterest = (ResultPointOfInterest) localObject;
                // keep a point active if it was active in the cached copy
                if (localHashMap.containsKey(((ResultPointOfInterest) localObject).getId())) {
                    ResultPointOfInterest localResultPointOfInterest2 = (ResultPointOfInterest) localHashMap.get(((ResultPointOfInterest) localResultPointOfInterest).getId());
                    // Duplicate ids are replaced by the new copy, which stays active if either
                    // copy was active.
                    boolean bool = (((ResultPointOfInterest) localResultPointOfInterest).isActive()) || (localResultPointOfInterest2.isActive());
                    ((ResultPointOfInterest) localResultPointOfInterest).setActive(bool);
                }

                localHashMap.put(((ResultPointOfInterest) localResultPointOfInterest).getId(), localResultPointOfInterest);
            }
            owner.updatePoiOverlay();
        }
    }

    /**
     * On failure the cache and overlay are left unchanged.
     */
    @Override
    public final void onError(Exception paramException) {
        owner.tileRequest = null;
    }
}
