/*
 * Passes a route map read from file to a RouteListLoader. The map is stored in owner.routeMap and
 * announced to the owner's listener only while routeMap is still null.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

final class FileRouteCallback implements Callback<HashMap<String, List<String>>> {
	final RouteListLoader owner;

	FileRouteCallback(RouteListLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(HashMap<String, List<String>> result) {
		// Only fills an empty map, so a remote result that arrived first is kept.
		if (owner.routeMap == null) {
			owner.routeMap = result;
			// The listener gets the same map object that routeMap now holds.
			owner.listener.onRoutesLoaded(result);
		}
	}

	@Override
	public final void onError(Exception error) {
	}
}
