/*
 * On click, centres the POI map via locateMe, then tracks a locate-me analytics event if a tracker
 * is configured.
 */
package unnamed;

import android.view.View;

import com.fennovo.fragments.MapWithPOIsFragment;

public final class PoiMapClickListener implements View.OnClickListener {

	final MapWithPOIsFragment fragment;

	public PoiMapClickListener(MapWithPOIsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.locateMe();
		AnalyticsTracker tracker = MapWithPOIsFragment.getSettings(fragment).getAnalyticsTracker();
		if (tracker != null) {
			AnalyticsEvents.trackLocateMe(tracker);
		}
	}
}
