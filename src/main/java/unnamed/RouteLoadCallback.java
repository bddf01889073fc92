/*
 * Passes the result of a route load to the route fragment. A non-null result is cast to Route and
 * shown. A null result shows an error with no exception, and a failure shows an error with its
 * exception.
 */
package unnamed;

import com.fennovo.fragments.RouteFragment;
import com.fennovo.model.PointOfInterest;
import com.fennovo.model.Route;

public final class RouteLoadCallback implements Callback {

	final RouteFragment fragment;

	public RouteLoadCallback(RouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object object) {
		PointOfInterest poi = (PointOfInterest)object;
		if (poi != null) {
			RouteFragment.showRoute(fragment, (Route)poi);
			return;
		}
		RouteFragment.showError(fragment, null);
	}

	@Override
	public final void onError(Exception e) {
		RouteFragment.showError(fragment, e);
	}
}
