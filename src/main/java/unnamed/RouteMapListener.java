/*
 * For each resource in the loaded route map, requests that resource's listed ids both through a
 * remote POI request and a local id query. Results from either are merged by the route list
 * source's listeners.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

final class RouteMapListener implements RouteListListener {
	final RouteListSource owner;

	RouteMapListener(RouteListSource owner) {
		this.owner = owner;
	}

	@Override
	public final void onRoutesLoaded(HashMap<String, List<String>> routeMap) {
		for (String key : routeMap.keySet()) {
			ResourceQuery routeQuery = new ResourceQuery(key, true);
			PoiRequest request = new PoiRequest(owner.settings, routeQuery,
					owner.responseListener, owner.errorListener, owner.context,
					routeMap.get(key));	
				owner.requestQueue.add(request);		
				PointOfInterestQuery finder = PointOfInterestQuery
						.forIds(owner.settings, routeQuery,
								routeMap.get(key));
				owner.executor.execute(finder, new RouteTaskCallback(this));
			
			
		}
	}
}
