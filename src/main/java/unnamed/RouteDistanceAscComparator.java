/*
 * Orders ResultPointOfInterest items by route distance, shortest first. It is typed on Object, so
 * any element that is not a ResultPointOfInterest makes the casts throw ClassCastException.
 */
package unnamed;

import com.fennovo.fragments.ListWithPOIsFragment;
import com.fennovo.model.ResultPointOfInterest;

import java.util.Comparator;

public final class RouteDistanceAscComparator implements Comparator<Object> {
	final ListWithPOIsFragment fragment;
	
	public RouteDistanceAscComparator(ListWithPOIsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		final ResultPointOfInterest r1 = (ResultPointOfInterest) lhs;
		final ResultPointOfInterest r2 = (ResultPointOfInterest) rhs;

		// Double.compare sorts NaN after every number and treats two NaN values as equal.
		return Double.compare(r1.getRouteDistance(), r2.getRouteDistance());
	}
}
