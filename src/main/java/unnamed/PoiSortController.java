/*
 * Chooses how the list adapter measures and orders POI distances. A result of "startEnd", in any
 * letter case, selects the pair based on the nearer of the start and end distances; any other
 * string selects the route-distance pair. The distance getter and the comparator are always
 * switched together, so the shown distance matches the sort order.
 */
package unnamed;

import com.fennovo.fragments.ListWithPOIsFragment;
import com.fennovo.model.ResultPointOfInterest;

import java.util.Comparator;

public final class PoiSortController implements StringCallback {
	final ListWithPOIsFragment fragment;
	DistanceGetter minDistanceKey;
	Comparator<ResultPointOfInterest> minDistanceComparator;
	
	DistanceGetter routeDistanceKey;
	Comparator<ResultPointOfInterest> routeDistanceComparator;
	
	public PoiSortController(ListWithPOIsFragment fragment) {
		this.fragment = fragment;
		minDistanceComparator = new MinDistanceComparator(this);
		minDistanceKey = new MinDistanceKey(this);

		routeDistanceComparator = new RouteDistanceComparator(this);
		routeDistanceKey = new RouteDistanceKey(this);
	}
	
	@Override
	public final void onResult(String result) {
			
			// The result must not be null, or this call throws a NullPointerException.
			if(result.equalsIgnoreCase("startEnd")){
				ListWithPOIsFragment.getAdapter(fragment).setDistanceGetter(minDistanceKey);
				ListWithPOIsFragment.getAdapter(fragment).setComparator(minDistanceComparator);
			}else{
				ListWithPOIsFragment.getAdapter(fragment).setDistanceGetter(routeDistanceKey);
				ListWithPOIsFragment.getAdapter(fragment).setComparator(routeDistanceComparator);
			}
			
	}
}
