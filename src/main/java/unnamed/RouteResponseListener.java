/*
 * Casts a successful Volley response to an ElevationProfile and hands it, with the route load
 * listener, to the fragment's route-loaded handler; a response of any other type fails the cast
 * with ClassCastException.
 */
package unnamed;

import com.android.volley.Response;
import com.fennovo.fragments.FennovoMapFragment;

public final class RouteResponseListener implements Response.Listener {
    final FennovoMapFragment fragment;
    final RouteLoadListener listener;

    public RouteResponseListener(FennovoMapFragment fragment, RouteLoadListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object result) {
        ElevationProfile response = (ElevationProfile) result;
        FennovoMapFragment.notifyRouteLoaded(this.fragment, response, this.listener);
    }
}
