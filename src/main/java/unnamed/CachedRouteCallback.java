package unnamed;

import com.fennovo.fragments.FennovoMapFragment;

public final class CachedRouteCallback implements Callback {
    final FennovoMapFragment fragment;
    final String resource;
    final String remoteId;
    final RouteLoadListener listener;

    public CachedRouteCallback(FennovoMapFragment fragment, String resource, String remoteId, RouteLoadListener listener) {
        this.fragment = fragment;
        this.resource = resource;
        this.remoteId = remoteId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        ElevationProfile response = (ElevationProfile) result;
        // A missing route arrives as a null success and is reported as a failure, e.g. resource
        // tour and remote id 12 give "No route data loaded for Route tour/12".
        if (response == null) {
            FennovoMapFragment.notifyRouteFailed(this.fragment, new NullPointerException("No route data loaded for Route " + this.resource + '/' + this.remoteId), this.listener);
        } else {
            FennovoMapFragment.notifyRouteLoaded(this.fragment, response, this.listener);
        }
    }

    @Override
    public void onError(Exception ex) {
        FennovoMapFragment.notifyRouteFailed(this.fragment, ex, this.listener);
    }
}
