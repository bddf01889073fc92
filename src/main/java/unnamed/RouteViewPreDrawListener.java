/*
 * Defers showing the fragment's route until just before the given view draws, then unregisters
 * itself so the route is shown once, and cancels that draw pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fennovo.fragments.RouteFragment;

public final class RouteViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final RouteFragment fragment;
    final View view;

    public RouteViewPreDrawListener(RouteFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        RouteFragment.showRoute(this.fragment, RouteFragment.getRoute(this.fragment));
        return false;
    }
}
