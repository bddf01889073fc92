/*
 * When the route screen's sliding drawer closes, tracks an elevation toggle event and clears the
 * fragment's highlighted state.
 */
package unnamed;

import android.widget.SlidingDrawer;

import com.fennovo.fragments.RouteFragment;

public final class SlidingDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

	final RouteFragment fragment;

	public SlidingDrawerCloseListener(RouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDrawerClosed() {
		AnalyticsEvents.trackElevationToggle(this.fragment.settings.getAnalyticsTracker());
		RouteFragment.setHighlighted(this.fragment, false);
	}
}
