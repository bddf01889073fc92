/*
 * Error listener for the remote route list request; failures are dropped and the loader's state
 * stays unchanged.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RemoteRouteErrorListener implements Response.ErrorListener {
	final RouteListLoader owner;

	RemoteRouteErrorListener(RouteListLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		
	}
}
