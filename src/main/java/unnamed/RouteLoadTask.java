package unnamed;

import com.fennovo.fragments.FennovoMapFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class RouteLoadTask extends Task {
    final FennovoMapFragment fragment;
    final RouteCache provider;
    final String routeId;
    final String routeName;
    private boolean finished = false;

    public RouteLoadTask(FennovoMapFragment fragment, RouteCache provider, String routeId, String routeName) {
        this.fragment = fragment;
        this.provider = provider;
        this.routeId = routeId;
        this.routeName = routeName;
    }

    @Override
    public Object compute() throws JSONException {
        // Null means no cached route; compute then returns null instead of throwing.
        String raw = this.provider.getRoute(this.routeId, this.routeName);
        ElevationProfile routeData;
        if (raw != null) {
            routeData = new ElevationProfile();
            // Malformed JSON throws JSONException out of compute.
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
        // Cancelling only sets this flag; compute never checks it.
        finished = true;
    }
}
