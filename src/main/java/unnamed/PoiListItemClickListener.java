/*
 * Opens the point of interest behind a tapped row of the POI list and records the selection in
 * analytics.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fennovo.fragments.POIListFragment;
import com.fennovo.model.PointOfInterest;
import com.fennovo.model.ResultPointOfInterest;

public final class PoiListItemClickListener implements AdapterView.OnItemClickListener {

	final POIListFragment fragment;

	public PoiListItemClickListener(POIListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's items are ResultPointOfInterest wrappers. The launcher gets the unwrapped
		// point, the fragment's arguments, settings and request queue, and the English title of
		// its sidebar item.
		PointOfInterest poi = ((ResultPointOfInterest)parent.getItemAtPosition(position)).getPointOfInterest();
		PointOfInterestLauncher.launch(poi, fragment.getArguments(), fragment.fennovoSettings, fragment.getActivity(), fragment.localRequestQueue,
				fragment.sidebarItem.getTitleEN());
		AnalyticsTracker tracker = fragment.fennovoSettings.getAnalyticsTracker();
		if (tracker != null) {
			// RouteItemClickListener passes true for route grid taps; this list passes false.
			PoiTracking.trackPoiSelected(tracker, false);
		}
	}
}
