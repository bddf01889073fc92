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
        // Unregisters first so the zoom happens only once, after the map has been laid out; false
        // skips this frame's draw.
        this.fragment.mapView.getViewTreeObserver().removeOnPreDrawListener(this);
        this.fragment.mapView.zoomToBoundingBox(bounds);
        return false;
    }
}
