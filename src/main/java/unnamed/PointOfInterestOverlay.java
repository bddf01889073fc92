package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.SettingsProvider;

import java.util.HashMap;
import java.util.List;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.OverlayItem;

/**
 * Marker overlay for points of interest. Only POIs whose resource has a ResourceQuery become markers.
 */
public final class PointOfInterestOverlay extends MarkerCalloutOverlay {

    // ===========================================================
    // Fields
    // ===========================================================

    /**
     * Query specs by resource name.
     */
    protected HashMap<String, ResourceQuery> queriesByResource;

    // ===========================================================
    // Constructors
    // ===========================================================

    /**
     * Creates the point of interest overlay.
     *
     * @param context             android context
     * @param mapView             osmdroid view
     * @param settingsProvider    settings provider
     * @param queries             query specs
     * @param calloutView         Callout View
     * @param pendingCalloutView  Pending Callout View
     */
    public PointOfInterestOverlay(Context context, MapView mapView, SettingsProvider settingsProvider,
                                  List<ResourceQuery> queries, CalloutView calloutView, CalloutView pendingCalloutView) {
        super(context, mapView, settingsProvider, calloutView, pendingCalloutView);
        setPointsOfInterest(queries);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    /**
     * Sets the query specs of the displayed points of interest.
     *
     * @param queries query specs
     */
    public final void setPointsOfInterest(List<ResourceQuery> queries) {
        // Replaces the whole map. A later spec with the same resourceName overwrites an earlier
        // one. Items already in mItemList are left as they are.
        queriesByResource = new HashMap<String, ResourceQuery>();
        for (ResourceQuery query : queries) {
            queriesByResource.put(query.resourceName, query);
        }
    }

    /**
     * Adds a point of interest to the overlay.
     *
     * @param poi point of interest
     */
    public final void addPointOfInterest(ResultPointOfInterest poi) {
        // A POI whose resource has no spec is dropped without notice.
        ResourceQuery spec = queriesByResource.get(poi.getPointOfInterest().getResource());
        if (spec != null) {
            MarkerKeyProvider markerKey = spec.markerKeyProvider;
            Bitmap icon = BitmapCacheManager.getInstance(context).loadIconImage(poi.getPointOfInterest(), markerKey);
            PointOfInterestMarkerItem item = new PointOfInterestMarkerItem(poi, icon, spec.color, settingsProvider);
            // Anchor bounds are set from the current settings. The draw path reapplies them on
            // every frame anyway.
            Drawable marker = setAnchorBounds(new BitmapDrawable(context.getResources(), BitmapCacheManager.getInstance(context).loadMarkerImage(poi.getPointOfInterest(), markerKey)), settingsProvider);
            item.setMarker(marker);
            item.setMarkerHotspot(OverlayItem.HotspotPlace.NONE);
            // Only appends. populate() is not called here.
            mItemList.add(item);
        }
    }
}
