/*
 * Reads a route stored in the route cache under a resource name and remote id and parses its JSON
 * into an ElevationProfile in compute. An uncached route yields null, and malformed JSON surfaces
 * as a JSONException. Cancelling only sets a flag that isCancelled reports.
 */
package unnamed;

import com.fennovo.fragments.FennovoMapFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class RouteLoadTask extends Task {
    final FennovoMapFragment fragment;
    final RouteCache cache;
    final String resource;
    final String remoteId;
    /**
     * Set by cancel; compute itself never reads it, so cancelling does not stop a running parse.
     */
    private boolean finished = false;

    public RouteLoadTask(FennovoMapFragment fragment, RouteCache cache, String resource, String remoteId) {
        this.fragment = fragment;
        this.cache = cache;
        this.resource = resource;
        this.remoteId = remoteId;
    }

    @Override
    public Object compute() throws JSONException {
        String raw = this.cache.getRoute(this.resource, this.remoteId);
        ElevationProfile routeData;
        if (raw != null) {
            routeData = new ElevationProfile();
            ElevationProfile.fromJson(routeData, new JSONObject(raw));
        } else {
            routeData = null;
        }
        return routeData;
    }

    @Override
    public boolean isCancelled() {
        return finished;
    }

    @Override
    public void cancel() {
        finished = true;
    }
}
