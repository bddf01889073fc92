/*
 * Receives the elevation profile of a route. It removes the plain route line overlay, hides the
 * progress bar and stores a RouteDrawRunnable as the fragment's callback. The map is zoomed to the
 * profile points only when the route line was not shown.
 */
package unnamed;

import android.view.View;

import com.fennovo.fragments.RouteFragment;

public final class RouteReadyCallback implements RouteLoadListener {

	final RouteFragment fragment;

	public RouteReadyCallback(RouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRouteLoaded(ElevationProfile profile) {
		this.fragment.getMapView().getOverlayManager().remove(RouteFragment.getRouteLineOverlay(fragment));
		RouteFragment.getProgressBar(fragment).setVisibility(View.GONE);
		RouteFragment.setCallback(fragment, new RouteDrawRunnable(this, profile));

		if (!RouteFragment.isRouteLineShown(fragment)) {
			RouteFragment.zoomToPoints(fragment, profile);
		}

		// Run the drawing right away once the layout is ready; otherwise the pre-draw listener runs it
		if (RouteFragment.isInitialized(fragment) && RouteFragment.getCallback(fragment) != null) {
			RouteFragment.getCallback(fragment).run();
			RouteFragment.setCallback(fragment, null);
		}
	}

	@Override
	public final void onRouteLoadFailed(Exception e) {
		// Failures are only reported; the progress bar and overlays are left as they were.
		ErrorMessages.reportError(e);
	}

}
