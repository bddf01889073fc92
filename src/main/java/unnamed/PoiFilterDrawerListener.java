/*
 * Sends an analytics event with category "POI Map" and action "Filter" when the POI filter drawer
 * finishes opening or closing, labelled "Opened" or "Closed". Slide and state changes are ignored.
 */
package unnamed;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.fennovo.fragments.MapWithPOIsFragment;

public final class PoiFilterDrawerListener implements DrawerLayout.DrawerListener {

	final MapWithPOIsFragment fragment;

	public PoiFilterDrawerListener(MapWithPOIsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDrawerClosed(View view) {
		// The tracker may be null, and in that case the event is simply not sent.
		AnalyticsTracker tracker = MapWithPOIsFragment.getSettings(fragment).getAnalyticsTracker();
		if (tracker != null) {
			tracker.send(new AnalyticsEventBuilder().setCategory("POI Map").setAction("Filter").setLabel("Closed").build());
		}
	}

	@Override
	public final void onDrawerOpened(View view) {
		AnalyticsTracker tracker = MapWithPOIsFragment.getSettings(fragment).getAnalyticsTracker();
		if (tracker != null) {
			tracker.send(new AnalyticsEventBuilder().setCategory("POI Map").setAction("Filter").setLabel("Opened").build());
		}
	}

	@Override
	public final void onDrawerSlide(View view, float slideOffset) {
	}

	@Override
	public final void onDrawerStateChanged(int newState) {
	}
}
