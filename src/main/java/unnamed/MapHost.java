/*
 * Common view of a map widget: listener hooks, its IMapController, zoom limits and zoom steps, and
 * the current orientation. Callers can drive either map type through these same calls.
 */
package unnamed;

import android.view.View;

import org.osmdroid.api.IMapController;
import org.osmdroid.events.MapListener;

/**
 * A map that MapFollowController can steer: a FennovoMapView or a FennovoMapFragment.
 */
public interface MapHost {
	void setMapListener(MapListener mapListener);

	void setOnTouchListener(View.OnTouchListener touchListener);

	IMapController getController();

	int getMaxZoomLevel();

	boolean canZoomIn();

	boolean canZoomOut();

	boolean zoomIn();

	boolean zoomOut();

	float getMapOrientation();
}
