/*
 * Orders results by whichever is nearer, the start or the end distance. For example, start 5 and
 * end 2 rank as 2.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.Comparator;

final class MinDistanceComparator implements Comparator<ResultPointOfInterest> {
	final PoiSortController sorter;
	
	MinDistanceComparator(PoiSortController sorter) {
		this.sorter = sorter;
	}

	@Override
	public final int compare(ResultPointOfInterest lhs, ResultPointOfInterest rhs) {
		return Double.compare(Math.min(lhs.getDistance(), lhs.getEndDistance()),
				Math.min(rhs.getDistance(), rhs.getEndDistance()));
	}
}
