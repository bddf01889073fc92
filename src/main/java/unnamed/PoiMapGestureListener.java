/*
 * Keeps the POI map's zoom controls in step with the map: after each scroll it passes the current
 * and maximum zoom levels to the controls' update. Zoom events do nothing here.
 */
package unnamed;

import com.fennovo.fragments.MapWithPOIsFragment;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

public final class PoiMapGestureListener implements MapListener {

	final MapWithPOIsFragment fragment;

	public PoiMapGestureListener(MapWithPOIsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onZoom(ZoomEvent event) {
		return false;
	}

	@Override
	public final boolean onScroll(ScrollEvent event) {
		MapWithPOIsFragment.getMapControls(fragment).update(fragment.mapView.getZoomLevel(), fragment.mapView.getMaxZoomLevel());
		return false;
	}

}
