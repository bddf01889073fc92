/*
 * Typed version of the route distance ordering, ascending by getRouteDistance. It holds a
 * PoiSortController but compares only the two distances.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.Comparator;

final class RouteDistanceComparator implements Comparator<ResultPointOfInterest> {
	final PoiSortController sorter;
	
	RouteDistanceComparator(PoiSortController sorter) {
		this.sorter = sorter;
	}

	@Override
	public final int compare(ResultPointOfInterest lhs, ResultPointOfInterest rhs) {
		return Double.compare(lhs.getRouteDistance(), rhs.getRouteDistance());
	}
}
