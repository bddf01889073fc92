package unnamed;

import com.fennovo.fragments.FennovoMapFragment;

public final class CachedRouteCallback implements Callback {
    final FennovoMapFragment fragment;
    final String routeId;
    final String routeName;
    final RouteLoadListener listener;

    public CachedRouteCallback(FennovoMapFragment fragment, String routeId, String routeName, RouteLoadListener listener) {
        this.fragment = fragment;
        this.routeId = routeId;
        this.routeName = routeName;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        ElevationProfile response = (ElevationProfile) result;
        // A missing route arrives as a null success and is reported as a failure, e.g. id 12 and
        // name Alps give "No route data loaded for Route 12/Alps".
        if (response == null) {
            FennovoMapFragment.notifyRouteFailed(this.fragment, new NullPointerException("No route data loaded for Route " + this.routeId + '/' + this.routeName), this.listener);
        } else {
            FennovoMapFragment.notifyRouteLoaded(this.fragment, response, this.listener);
        }
    }

    @Override
    public void onError(Exception ex) {
        FennovoMapFragment.notifyRouteFailed(this.fragment, ex, this.listener);
    }
}
