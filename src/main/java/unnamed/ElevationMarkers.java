/*
 * Places start and end marker images on the map for an elevation profile. Each marker loads its
 * bitmap through the shared BitmapCacheManager and gets anchor bounds from
 * PointOfInterestOverlay.setAnchorBounds using the settings. It is then wrapped in a
 * CenteredDrawableOverlay, moved to its position and added to the map view's overlay manager.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.fennovo.settings.FennovoSettings;
import com.fennovo.views.FennovoMapView;

import org.osmdroid.util.GeoPoint;

public final class ElevationMarkers {

  public static void addElevationMarkers(
      FennovoMapView mapView,
      Context context,
      FennovoSettings settings,
      GeoPoint startPosition,
      GeoPoint endPosition
  ){
    //start marker
    CenteredDrawableOverlay startPointOverlay = new CenteredDrawableOverlay(context,
        PointOfInterestOverlay.setAnchorBounds(
            new BitmapDrawable(context.getResources(), BitmapCacheManager.getInstance(context).loadImage("map/marker/elevationStart.png")),
            settings
        )
    );
    startPointOverlay.setLocation(startPosition);
    mapView.getOverlayManager().add(startPointOverlay);
    //end marker
    CenteredDrawableOverlay endPointOverlay = new CenteredDrawableOverlay(context,
        PointOfInterestOverlay.setAnchorBounds(
            new BitmapDrawable(context.getResources(), BitmapCacheManager.getInstance(context).loadImage("map/marker/elevationEnd.png")),
            settings)
    );
    endPointOverlay.setLocation(endPosition);
    // The end marker is added after the start marker, so it comes later in the overlay list.
    mapView.getOverlayManager().add(endPointOverlay);
  }
}
