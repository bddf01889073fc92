package unnamed;

import android.view.ViewTreeObserver;

import com.fennovo.fragments.RouteFragment;

import org.osmdroid.util.BoundingBoxE6;

public final class BoundsZoomPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final RouteFragment fragment;
    final BoundingBoxE6 bounds;

    public BoundsZoomPreDrawListener(RouteFragment fragment, BoundingBoxE6 bounds) {
        this.fragment = fragment;
        this.bounds = bounds;
    }

    @Override
    public boolean onPreDraw() {
        // This listener never unregisters itself, so it zooms to the bounds before every draw.
        this.fragment.mapView.zoomToBoundingBox(bounds);
        return false;
    }
}
