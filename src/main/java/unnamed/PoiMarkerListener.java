/*
 * Reacts to POI map markers. A tap opens the point's detail through PointOfInterestLauncher.
 * Selecting a point whose resource uses routes puts its route on the map, and deselecting removes
 * it. A route that already holds points is drawn through a locally held RouteOverlay, while other
 * routes are requested with fragment.loadRoute. Deselection clears both the fragment's route and
 * any local overlay.
 */
package unnamed;

import com.fennovo.fragments.MapWithPOIsFragment;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.model.Route;

public final class PoiMarkerListener extends PointOfInterestMarkerListener {

	final MapWithPOIsFragment fragment;
	/**
	 * Overlay for an already-loaded route. It is set on select, then removed from the map and
	 * nulled on deselect.
	 */
	private RouteOverlay routeOverlay;

	public PoiMarkerListener(MapWithPOIsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPoiClicked(ResultPointOfInterest poi) {
		PointOfInterestLauncher.launch(poi.getPointOfInterest(), fragment.getArguments(), MapWithPOIsFragment.getSettings(fragment), fragment.getActivity(), MapWithPOIsFragment.getFennovoApplication(fragment).getTaskExecutor(), MapWithPOIsFragment.getMenuItem(fragment).getTitleEN());
		AnalyticsTracker tracker = MapWithPOIsFragment.getSettings(fragment).getAnalyticsTracker();
		if (tracker != null) {
			tracker.send(new AnalyticsEventBuilder().setCategory("Map Marker").setAction("tapped").build());
		}
	}

	@Override
	public final void onPoiSelected(ResultPointOfInterest poi) {
		if (MapWithPOIsFragment.getSettings(fragment).getResource(poi.getPointOfInterest().getResource()).usesRoutes()) {

			// A route that already has points is drawn directly; otherwise it is loaded first
			if (poi.getPointOfInterest() instanceof Route) {
				Route route = (Route)poi.getPointOfInterest();
				if (route.size() > 0) {
					this.routeOverlay = new RouteOverlay(MapWithPOIsFragment.getSettings(fragment).getRouteColor(), fragment.getActivity(), route);
					this.routeOverlay.setLineWidth(MapWithPOIsFragment.getSettings(fragment).getRouteThickness());
					fragment.getMapView().getOverlayManager().add(this.routeOverlay);
					// Returning here skips the "opened" analytics event below. That event is sent
					// only for routes that must be loaded and for points without routes.
					return;
				}
			}
			fragment.loadRoute(poi.getPointOfInterest().getResource(), poi.getPointOfInterest().getRemoteId());

		}

		AnalyticsTracker tracker = MapWithPOIsFragment.getSettings(fragment).getAnalyticsTracker();
		if (tracker != null) {
			tracker.send(new AnalyticsEventBuilder().setCategory("Map Marker").setAction("opened").build());
		}
	}

	@Override
	public final void onPoiDeselected(ResultPointOfInterest poi) {
		// A null poi is ignored.
		if (poi != null) {
			if (MapWithPOIsFragment.getSettings(fragment).getResource(poi.getPointOfInterest().getResource()).usesRoutes()) {

				fragment.clearRoute();
				if (this.routeOverlay != null) {
					fragment.getMapView().getOverlayManager().remove(this.routeOverlay);
					this.routeOverlay = null;
				}

			}
		}
	}
}
