/*
 * Moves the route fragment's elevation overlay to the point picked on the height profile, then
 * invalidates the map so it redraws.
 */
package unnamed;

import org.osmdroid.util.GeoPoint;

final class GeoPointSelectedListener implements GeoPointListener {

	final RouteDrawRunnable runnable;

	GeoPointSelectedListener(RouteDrawRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onPointSelected(GeoPoint point) {
		this.runnable.parent.fragment.elevationOverlay.setLocation(point);
		this.runnable.parent.fragment.mapView.invalidate();
	}
}
