/*
 * Launches the POI of a tapped history item, using the fragment's arguments, settings and request
 * queue and the sidebar item's English title. It then records the selection when an analytics
 * tracker is configured.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fennovo.fragments.HistoryFragment;
import com.fennovo.model.ResultPointOfInterest;

public final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryFragment fragment;
	
	public HistoryItemClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ResultPointOfInterest clickedPoi = (ResultPointOfInterest) parent
				.getItemAtPosition(position);
		PointOfInterestLauncher.launch(clickedPoi.getPointOfInterest(),
				fragment.getArguments(), fragment.settings, fragment.getActivity(),
				fragment.localRequestQueue, fragment.sidebarItem.getTitleEN());

		// Track POI select
		final AnalyticsTracker tracker = fragment.settings.getAnalyticsTracker();
		if (tracker != null) {
			// Passes false here, where the list screen's listener passes true.
			PoiTracking.trackPoiSelected(tracker, false);
		}
	}
}
