/*
 * Restricts routes to a chosen span of a sorted list of kilometre values, in three forms: a
 * JSON-style distance fragment, an SQL condition on r.rDistance in metres, and an in-memory check
 * of Route.getDistance. The span is a pair of inclusive indexes set with setRange, where index 0
 * and the last index act as open ends. isNoRestriction decides for all three has-methods whether
 * any filter applies. The methods that read distances are synchronized on the filter.
 */
package unnamed;

import com.fennovo.model.PointOfInterest;
import com.fennovo.model.Route;

/**
 * This filter takes a sorted array of strings that describe the distances in kilometres
 * and filters out elements that would not pass the chosen filters.
 * 
 * 
 */
public class RouteDistanceFilter implements PoiFilter {
	@SuppressWarnings("unused")
	private static final String TAG = RouteDistanceFilter.class.getSimpleName();
	/**
	 * Entries must parse as doubles for the database and object filters, which read them as
	 * kilometres and multiply by 1000.
	 */
	private String[] distances;
	private int startIndex, endIndex;

	/**
	 * Starts with the full range selected, which counts as no restriction.
	 */
	public RouteDistanceFilter(String[] distances) {
		this.distances = distances;
		startIndex = 0;
		// An empty array gives 0..-1, which still counts as the full range.
		endIndex = distances.length - 1;
	}

	/**
	 * Sets which range the user wants to filter for
	 * 
	 * @param startIndex
	 *            Index of first element to select
	 * @param endIndex
	 *            Index of last element to select
	 */
	public final synchronized void setRange(int startIndex, int endIndex) {
		// The indexes are stored unchecked; if they fall outside distances, the methods that index
		// into it throw ArrayIndexOutOfBoundsException.
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	@Override
	public synchronized boolean hasMTKFilter() {
		// All three has-methods share this one rule, so either every kind of filter applies or
		// none does.
		return !isNoRestriction();
	}

	@Override
	public synchronized String getMTKFilter() {
		// Builds a fragment of the quoted entries in range; for example, {"5","10","20"} with 1..2
		// gives "distance": ["10","20"]. It is built even when hasMTKFilter is false.
		StringBuffer mtk = new StringBuffer("\"distance\": [");
		for (int i = startIndex; i <= endIndex; i++) {
			mtk.append('\"');
			mtk.append(distances[i]);
			mtk.append('\"');
			if (i != endIndex)
				mtk.append(',');
		}
		mtk.append(']');

		return mtk.toString();
	}

	@Override
	public synchronized boolean hasDatabaseFilter() {
		return !isNoRestriction();
	}

	@Override
	public synchronized String getDatabaseFilter() {
		// Kilometres become metres; with {"5","10","20"}, range 0..1 gives BETWEEN 5000.0 AND
		// 10000.0, and 2..2 or 1..2 give >= 10000.0.
		String databaseFilter = "(r.rDistance >= 0)";
		// case one: user has selected a range that does not end with the last entry
		if (startIndex != endIndex && endIndex != distances.length - 1)
			databaseFilter = "(r.rDistance BETWEEN "
					+ Double.parseDouble(distances[startIndex]) * 1000d + " AND "
					+ Double.parseDouble(distances[endIndex]) * 1000d + ")";
		// case two: user has selected only the last entry
		else if (startIndex == distances.length - 1)
			databaseFilter = "(r.rDistance >= "
					+ Double.parseDouble(distances[startIndex - 1]) * 1000d + ")";
		// case three: user has selected min-up
		else if (startIndex != 0 && endIndex == distances.length - 1)
			databaseFilter = "(r.rDistance >= "
					+ Double.parseDouble(distances[startIndex]) * 1000d + ")";
		// else case: no filter at all
		if (databaseFilter.equalsIgnoreCase("(r.rDistance >= 0)"))
			ErrorMessages.reportError(new Exception("Failed to get Database Filter for "
					+ startIndex + " - " + endIndex));
		// Every range that isNoRestriction accepts falls through to the fallback string, so
		// calling this without first checking hasDatabaseFilter reports an error and returns that
		// fallback.
		return databaseFilter;
	}

	@Override
	public synchronized boolean hasObjectFilter() {
		return !isNoRestriction();
	}

	@Override
	public synchronized boolean passesFilter(PointOfInterest poi) {
		// Anything that is not a Route never passes, whatever the range.
		boolean passes = false;

		if (poi instanceof Route) {
			Route route = (Route) poi;

			// remove items that are shorter than allowed or greater than allowed
			if (startIndex == 0 || startIndex == distances.length - 1
					|| !(route.getDistance() < Double.parseDouble(distances[startIndex]) * 1000d)) {
				// When only the last entry is selected, the bound is the previous entry and
				// exclusive: with {"5","10","20"} and 2..2, a route of 10001 m passes but one of
				// 10000 m fails.
				if (startIndex == distances.length - 1) {
					passes = route.getDistance() > Double
							.parseDouble(distances[startIndex - 1]) * 1000d;
				} else if (endIndex == distances.length - 1
						|| !(route.getDistance() > Double.parseDouble(distances[endIndex])
								* 1000d)) {
					// Index 0 drops the lower bound and the last index drops the upper one. With
					// {"5","10","20"}, range 0..1 passes any route up to 10000 m inclusive, and
					// 1..2 passes any route of 10000 m or more.
					passes = true;
				}
			}
		}

		return passes;
	}

	/**
	 * No restriction means the whole range, or a single entry that is not the last.
	 */
	private synchronized boolean isNoRestriction() {
		// With three entries, 0..2 and 1..1 count as no restriction, while 2..2, 0..1 and 1..2
		// restrict.
		return (startIndex == 0 && endIndex == distances.length - 1)
				|| (startIndex == endIndex && startIndex != distances.length - 1);
	}

	/**
	 * @return Index of first element to select
	 */
	public final int getStartIndex() {
		return startIndex;
	}

	/**
	 * @return Index of last element to select
	 */
	public final int getEndIndex() {
		return endIndex;
	}

}
