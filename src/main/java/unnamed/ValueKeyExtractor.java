package unnamed;

import com.fennovo.model.ResultPointOfInterest;

final class ValueKeyExtractor implements DistanceGetter {
	final PoiSortController sorter;
	
	ValueKeyExtractor(PoiSortController sorter) {
		this.sorter = sorter;
	}

	@Override
	public final double getDistance(ResultPointOfInterest poi) {
		return poi.getRouteDistance();
	}
}
