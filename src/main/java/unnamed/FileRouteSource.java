/*
 * Background task that loads the route map for its owning loader. It reads the JSON file named by
 * the loader's fileName under Routes/ in the app's files directory, falls back to the same path in
 * the bundled assets, and parses the text with RouteParser. It returns null when neither read
 * yields text, and cancelling has no effect.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

final class FileRouteSource extends Task {
	final RouteListLoader owner;

	FileRouteSource(RouteListLoader owner) {
		this.owner = owner;
	}

	@Override
	public final Object compute() throws JSONException {
		return loadRoutes();
	}

	@Override
	public final void cancel() {
		
	}

	@Override
	public final boolean isCancelled() {
		return false;
	}

	private HashMap<String, List<String>> loadRoutes() throws JSONException {
		// Try the download location
		String json = null;
		try {
			json = FileUtils.readStream(new FileInputStream(new File(
					this.owner.context.getFilesDir(), "Routes/"
							+ this.owner.fileName)), "UTF-8");
		} catch (Exception e) {
		}
		// If it failed, try to read from assets
		if ((json == null) || (json.isEmpty())) {
			try {
				json = FileUtils.readStream(
						owner.context.getAssets().open(
								"Routes/" + this.owner.fileName), "UTF-8");
			} catch (Exception e) {
			}
		}
		// Did we have any success?
		if (json != null) {
			// A JSONException from the parser passes out of compute to the executor.
			return RouteParser.parse(json);
		}		
		return null;
	}
}
