/*
 * Receives the loaded route map, keyed by resource name.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public interface RouteListListener {
	void onRoutesLoaded(HashMap<String, List<String>> routeMap);
}
