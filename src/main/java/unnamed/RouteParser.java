/*
 * Parses a JSON route list in one pass into a HashMap from each top-level key to its ids, kept in
 * array order. Malformed input, or any key whose value is not an array, makes it throw
 * JSONException, so no partial map is ever returned. HashMap keeps no key order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a route list, a JSON object of remote ids per resource name, e.g.
 * {"mtb": [12, "13"], "hike": [7]}. Ids are kept as text.
 */
public final class RouteParser {
	public static HashMap<String, List<String>> parse(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		HashMap<String, List<String>> routes = new HashMap<String, List<String>>();
		Iterator<String> resources = object.keys();
		while (resources.hasNext()) {
			String resource = resources.next();
			JSONArray array = object.getJSONArray(resource);
			// Presized to the array length. An empty array gives an empty list, so the key is
			// still present in the map.
			List<String> ids = new ArrayList<String>(array.length());
			for (int i = 0; i < array.length(); i++) {
				ids.add(array.getString(i));
			}
			// Keys come from one object's key iterator, so each resource is put exactly once.
			routes.put(resource, ids);
		}
		return routes;
	}
}
