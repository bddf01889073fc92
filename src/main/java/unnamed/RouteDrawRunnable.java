/*
 * Applies a loaded elevation profile to the route fragment. It fills the height profile view and
 * adds the elevation overlay to the map. When a drawer exists, the overlay is enabled only while
 * the drawer is open. Point selection on the profile is then linked back to the map.
 */
package unnamed;

import com.fennovo.fragments.RouteFragment;

final class RouteDrawRunnable implements Runnable {

	final RouteReadyCallback parent;
	final ElevationProfile route;

	RouteDrawRunnable(RouteReadyCallback parent, ElevationProfile route) {
		this.parent = parent;
		this.route = route;
	}

	@Override
	public final void run() {
		this.parent.fragment.heightProfileView.setHeight(this.route);
		this.parent.fragment.mapView.getOverlays().add(this.parent.fragment.elevationOverlay);
		if (RouteFragment.getDrawer(this.parent.fragment) != null) {
			this.parent.fragment.elevationOverlay.setEnabled(RouteFragment.getDrawer(this.parent.fragment).isOpened());
		}
		this.parent.fragment.heightProfileView.setGeoPointSelectedListener(new GeoPointSelectedListener(this));
	}
}
