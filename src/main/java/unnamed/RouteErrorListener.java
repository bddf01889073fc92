/*
 * Passes a Volley request failure to the fragment's route-failure handler together with the route
 * load listener, so network errors take the same path as other route load failures.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.fragments.FennovoMapFragment;

public final class RouteErrorListener implements Response.ErrorListener {
    final FennovoMapFragment fragment;
    final RouteLoadListener listener;

    public RouteErrorListener(FennovoMapFragment fragment, RouteLoadListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FennovoMapFragment.notifyRouteFailed(this.fragment, error, this.listener);
    }
}
