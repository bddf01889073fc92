/*
 * Filters POIs by bit flags, with one mask per flag and an on/off switch for each. The enabled
 * masks become a JSON array for the MTK query, an OR of bitwise clauses for the database, or an
 * in-memory check. A filter applies only while at least one flag is off.
 */
package unnamed;

import com.fennovo.model.PointOfInterest;
import com.fennovo.model.Route;

/**
 * Passes all objects that contain one of the set flags
 * Returns results that are the result of all the possible flag combinations
 */
public final class FlagSetFilter implements PoiFilter {
	private final int[] masks;
	private final boolean[] enabled;
	private final String filterKey, maskColumn;

	public FlagSetFilter(int[] flagValues, String filterKey, String maskColumn) {
		this.masks = flagValues;
		// Every flag starts enabled, so a new filter restricts nothing until setEnabled turns some
		// off.
		enabled = new boolean[masks.length];
		for (int i = 0; i < masks.length; i++)
			enabled[i] = true;

		this.filterKey = filterKey;
		this.maskColumn = maskColumn;
	}

	public final synchronized void setEnabled(boolean[] settings) {
		if (settings.length != enabled.length)
			throw new RuntimeException("Lengths do not match (Expected: " + enabled.length + " Actual: " + settings.length
					+ ")");
		// The settings must have one entry per mask, in the same order.
		System.arraycopy(settings, 0, this.enabled, 0, enabled.length);
	}

	@Override
	public final synchronized boolean hasMTKFilter() {
		return !allEnabled();
	}

	@Override
	public final String getMTKFilter() {
		// Example: key "category", masks {1,2,4}, enabled {true,false,true} gives "category":
		// [1,4]; with nothing enabled, the array is empty.
		StringBuffer filter = new StringBuffer("\"" + filterKey + "\": [");
		boolean first = false;
		for (int i = 0; i < masks.length; i++) {
			if (enabled[i]) {
				if (first)
					filter.append(',');
				filter.append(masks[i]);
				first = true;
			}
		}
		filter.append(']');
		return filter.toString();
	}

	@Override
	public final synchronized boolean hasDatabaseFilter() {
		return !allEnabled();
	}

	@Override
	public final String getDatabaseFilter() {
		StringBuffer filter = new StringBuffer("(");
		boolean first = false;
		for (int i = 0; i < masks.length; i++) {
			if (enabled[i]) {
				if (first)
					filter.append(" OR ");

				// create filter for value
				filter.append('(');
				filter.append('(');
				filter.append(masks[i] + " & " + maskColumn);// select those
																													// with
																													// true
																													// flag
				filter.append(')');
				// Each enabled mask needs all of its bits set in the column. For masks 1 and 4 on
				// column c the whole clause is (((1 & c) = 1) OR ((4 & c) = 4)).
				filter.append(" = " + masks[i]);// and that are equal to mask value
				filter.append(')');

				first = true;
			}
		}
		filter.append(')');
		return filter.toString();
	}
	
	@Override
	public final synchronized boolean hasObjectFilter() {
		// In-memory filtering applies only to the "category" and "ground" keys, compared
		// case-insensitively.
		return (this.filterKey.equalsIgnoreCase("category") || this.filterKey.equalsIgnoreCase("ground")) && !allEnabled();
	}

	@Override
	public final boolean passesFilter(PointOfInterest poi) {
		// Passes when any enabled mask has all of its bits set. For example, category "6" passes
		// mask 4 because 6 & 4 = 4.
		for (int i = 0; i < masks.length; i++) {
			if (enabled[i]) {
				int mask = masks[i];

				if (filterKey.equalsIgnoreCase("category")) {
					if (poi.getCategory() == null || poi.getCategory().isEmpty())
						return false;
					// check whether category has mask as a flag
					try {
						if ((Integer.parseInt(poi.getCategory()) & mask) == mask) {
							return true;
						}
					} catch (NumberFormatException e) {
						// A null, empty or non-numeric category rejects the POI at once.
						return false;
					}
				}

				if (filterKey.equalsIgnoreCase("ground")) {
					// Ground flags are read only from Route objects; other POIs never pass on
					// "ground".
					if (poi instanceof Route) {
						Route route = (Route) poi;
						if ((route.getGround() & mask) == mask) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	private synchronized boolean allEnabled() {
		for (int i = 0; i < enabled.length; i++) {
			if (!enabled[i])
				return false;
		}
		return true;
	}

}
