/*
 * Takes the downloaded route map, stores it on the loader in place of any earlier map, and passes
 * it to the loader's listener.
 */
package unnamed;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.List;

final class RemoteRouteListener implements Response.Listener<HashMap<String, List<String>>> {
	final RouteListLoader owner;
	
	RemoteRouteListener(RouteListLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(HashMap<String, List<String>> response) {
		owner.routeMap = response;
		owner.listener.onRoutesLoaded(response);
	}
}
