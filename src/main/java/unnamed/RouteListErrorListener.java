/*
 * Error listener for route POI requests; failures are dropped, so the list keeps the items it
 * already has.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RouteListErrorListener implements Response.ErrorListener {
	final RouteListSource owner;

	RouteListErrorListener(RouteListSource owner) {
		this.owner = owner;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {

	}
}
