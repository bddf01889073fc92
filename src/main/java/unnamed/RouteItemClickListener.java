/*
 * Opens a tapped route from the My Routes grid in a new GenericActivity hosting RouteFragment,
 * then records the route in history and analytics. The route's details go into a bundle built from
 * the fragment's arguments, including its bounds as north, east, south and west.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.RouteFragment;
import com.fennovo.fragments.FennovoFragment;
import com.fennovo.outdoorish.model.Route;

final class RouteItemClickListener implements AdapterView.OnItemClickListener {

	final RoutesPagerAdapter pagerAdapter;
	final RouteListAdapter routesAdapter;

	RouteItemClickListener(RoutesPagerAdapter pagerAdapter, RouteListAdapter routesAdapter) {
		this.pagerAdapter = pagerAdapter;
		this.routesAdapter = routesAdapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Route route = this.routesAdapter.getItem(position);

		// Routes are filed under the first configured POI resource, so at least one resource must
		// exist.
		String resource = pagerAdapter.fragment.settings.getPOISettings().getResources().get(0).resourceName;
		Bundle arguments = pagerAdapter.fragment.getArgsOrExtras();
		Activity activity = pagerAdapter.fragment.getActivity();
		TaskExecutor taskExecutor = pagerAdapter.fragment.localRequestQueue;
		String menuItem = pagerAdapter.fragment.menuItem.getTitleEN();

		// Copying keeps the fragment's own argument bundle unchanged; when there are no arguments,
		// an empty bundle is used.
		Bundle routeBundle = arguments == null ? new Bundle() : new Bundle(arguments);
		String routeID = String.valueOf(route.getId());

		Intent intent = new Intent(activity, GenericActivity.class);
		// The RouteFragment and DetailFragment argument helpers both fill the same bundle with the
		// resource, the route id and the menu title.
		RouteFragment.putDetailArguments(routeBundle, resource, routeID, menuItem);
		DetailFragment.putArguments(routeBundle, resource, routeID, menuItem);
		routeBundle.putString("fragment_class", RouteFragment.class.getCanonicalName());
		routeBundle.putBoolean("ReportScreen", false);
		routeBundle.putString(FennovoFragment.TITLE_KEY, route.getTitle());
		// Order is north, east, south, west; whatever reads BOUNDS_KEY must use the same order.
		routeBundle.putDoubleArray(RouteFragment.BOUNDS_KEY, new double[] { route.getNorth(), route.getEast(), route.getSouth(), route.getWest() });
		intent.putExtras(routeBundle);
		activity.startActivity(intent);

		// History uses the same string route id and resource that were put in the intent.
		PointOfInterestLauncher.recordHistory(routeID, resource, taskExecutor, MapDatabaseHelper.getInstance(activity));
		AnalyticsTracker tracker = pagerAdapter.fragment.settings.getAnalyticsTracker();
		if (tracker != null) {
			PoiTracking.trackPoiSelected(tracker, true);
		}
	}
}
