/*
 * Launches the POI of a tapped list item, using the fragment's arguments, settings and request
 * queue and the English title of its menu item. It then records the selection when an analytics
 * tracker is configured.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fennovo.fragments.ListWithPOIsFragment;
import com.fennovo.model.ResultPointOfInterest;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ListWithPOIsFragment fragment;
	
	public ListItemClickListener(ListWithPOIsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ResultPointOfInterest clickedPoi = (ResultPointOfInterest) parent
				.getItemAtPosition(position);
		PointOfInterestLauncher.launch(clickedPoi.getPointOfInterest(),
				fragment.getArguments(), fragment.settings, fragment.getActivity(),
				fragment.localRequestQueue, ListWithPOIsFragment.getMenuItem(fragment).getTitleEN());

		// Track POI select
		final AnalyticsTracker tracker = fragment.settings.getAnalyticsTracker();
		if (tracker != null) {
			// Passes true here, where the history listener passes false.
			PoiTracking.trackPoiSelected(tracker, true);
		}
	}
}
