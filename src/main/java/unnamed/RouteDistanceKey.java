/*
 * Supplies each POI's route distance through the DistanceGetter interface; the stored sorter is
 * not consulted.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

final class RouteDistanceKey implements DistanceGetter {
	final PoiSortController sorter;
	
	RouteDistanceKey(PoiSortController sorter) {
		this.sorter = sorter;
	}

	@Override
	public final double getDistance(ResultPointOfInterest poi) {
		return poi.getRouteDistance();
	}
}
