/*
 * Zooms the route fragment's map to the given bounds just before the next draw, when the map has
 * been laid out, then removes itself so the zoom happens only once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.fennovo.fragments.RouteFragment;

import org.osmdroid.util.BoundingBoxE6;

public final class RouteBoundsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final RouteFragment fragment;
    final BoundingBoxE6 bounds;

    public RouteBoundsPreDrawListener(RouteFragment fragment, BoundingBoxE6 bounds) {
        this.fragment = fragment;
        this.bounds = bounds;
    }

    @Override
    public boolean onPreDraw() {
        this.fragment.mapView.getViewTreeObserver().removeOnPreDrawListener(this);
        this.fragment.mapView.zoomToBoundingBox(this.bounds);
        // False cancels this draw pass, so the frame is not drawn at the old zoom.
        return false;
    }
}
