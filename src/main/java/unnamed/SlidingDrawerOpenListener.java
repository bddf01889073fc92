/*
 * Counterpart of the close listener: when the drawer opens, it tracks the same elevation toggle
 * event and sets the fragment's highlighted state.
 */
package unnamed;

import android.widget.SlidingDrawer;

import com.fennovo.fragments.RouteFragment;

public final class SlidingDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

	final RouteFragment fragment;

	public SlidingDrawerOpenListener(RouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDrawerOpened() {
		AnalyticsEvents.trackElevationToggle(this.fragment.settings.getAnalyticsTracker());
		RouteFragment.setHighlighted(this.fragment, true);
	}

}
