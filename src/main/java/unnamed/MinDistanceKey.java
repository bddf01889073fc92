/*
 * Gives a result's sort distance as the smaller of its start and end distances, matching the
 * minimum-distance comparator.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

final class MinDistanceKey implements DistanceGetter {
	final PoiSortController sorter;
	
	MinDistanceKey(PoiSortController sorter) {
		this.sorter = sorter;
	}

	@Override
	public final double getDistance(ResultPointOfInterest rPoi) {
		return Math.min(rPoi.getDistance(), rPoi.getEndDistance());
	}
}
