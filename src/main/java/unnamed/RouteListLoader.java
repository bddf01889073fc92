/*
 * Loads a map from resource names to route id lists from two places at once: a background file
 * task reading local or bundled JSON, and a remote request to the given URL. The remote response
 * is stored in routeMap and forwarded to the listener, while the file result goes to
 * FileRouteCallback. Both loads start in the constructor.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.fennovo.settings.FennovoSettings;

import java.util.HashMap;
import java.util.List;

public final class RouteListLoader {
	private final FennovoSettings settings;
	private final RequestQueue requestQueue;
	private final TaskExecutor executor;
	final Context context;
	final RouteListListener listener;
	private final String url;
	final String fileName; 
	
	HashMap<String, List<String>> routeMap;

	public RouteListLoader(
			Context context, 
			FennovoSettings settings,
			RequestQueue requestQueue, 
			TaskExecutor executor,
			RouteListListener listener, 
			String url, 
			String fileName) {
		this.context = context;
		this.settings = settings;
		this.requestQueue = requestQueue;
		this.executor = executor;
		// Checked before any load starts, so no callback meets a null listener.
		if (listener == null) {
			throw new NullPointerException("List Update listener can't be null");
		}
		this.listener = listener;
		this.url = url;
		this.fileName = fileName;
		// Load from file and from remote
		this.executor.execute(new FileRouteSource(this), new FileRouteCallback(this));
		this.requestQueue.add(new RoutesRequest(this.settings,
				new RemoteRouteListener(this), new RemoteRouteErrorListener(this), context,
				this.url, this.fileName));
	}	
}
