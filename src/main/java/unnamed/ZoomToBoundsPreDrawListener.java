/*
 * Zooms the route map to the route's bounding box once, at the first pre-draw, when the map view
 * has been measured and laid out.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.fennovo.routerecorder.fragments.ViewRouteMapFragment;

import org.osmdroid.util.BoundingBoxE6;

public final class ZoomToBoundsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ViewRouteMapFragment fragment;
    final BoundingBoxE6 bounds;

    public ZoomToBoundsPreDrawListener(ViewRouteMapFragment fragment, BoundingBoxE6 bounds) {
        this.fragment = fragment;
        this.bounds = bounds;
    }

    @Override
                public boolean onPreDraw() {
                    // The listener is removed first so later frames do not zoom again and keep
                    // whatever view the user chooses.
                    ViewRouteMapFragment.getMapView(fragment).getViewTreeObserver().removeOnPreDrawListener(this);
                    ViewRouteMapFragment.getMapView(fragment).zoomToBoundingBox(bounds);

                    // Returning false cancels this drawing pass, so the next frame draws the
                    // zoomed map.
                    return false;
                }
            }
