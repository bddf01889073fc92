/*
 * Limits points of interest to a set of categories, in the three forms PoiFilter asks for: an MTK
 * filter string, an SQL condition on p.tCategory, and a check on each PointOfInterest. All three
 * read the same trimmed array, and each accepts a point when any one category matches.
 */
package unnamed;

import com.fennovo.model.PointOfInterest;

/**
 * Takes the categories that should be searched for
 * and filters all that do not have these tags inside their categor(ies)
 *
 */
public final class PoiCategoryFilter implements PoiFilter {
	private String[] categories;

	/**
	 * Entries are trimmed in place, so the caller's array is changed too.
	 */
	public PoiCategoryFilter(String[] categories) {
		this.categories = categories;

		// trim the categories
		for (int i = 0; i < this.categories.length; i++) {
			// Trimming makes " bike " match like "bike" in every form; a null entry throws
			// NullPointerException here.
			categories[i] = categories[i].trim();
		}
	}

	@Override
	public final boolean hasMTKFilter() {
		return true;
	}

	@Override
	public final String getMTKFilter() {
		// For {"bike","hike"} this builds "categories":["bike","hike"]; the comma goes before
		// every entry but the first.
		StringBuilder sb = new StringBuilder("\"categories\":[");

		final int length = categories.length;
		for (int i = 0; i < length; i++) {
			if (i != 0)
				sb.append(',');
			sb.append('\"');
			sb.append(categories[i]);
			sb.append('\"');
		}

		sb.append(']');

		return sb.toString();
	}

	@Override
	public final boolean hasDatabaseFilter() {
		return true;
	}

	@Override
	public final String getDatabaseFilter() {
		// A category matches as a ';'-terminated entry inside tCategory or as the whole value;
		// "bike" gives "p.tCategory LIKE '%bike;%' OR p.tCategory = 'bike'".
		StringBuilder sb = new StringBuilder("(");

		final int length = categories.length;
		for (int i = 0; i < length; i++) {
			if (i != 0)
				sb.append(" OR ");

			// escape quotes so the category stays inside the SQL string literal
			String category = categories[i].replace("'", "''");
			// For {"bike","hike"}: (p.tCategory LIKE '%bike;%' OR p.tCategory = 'bike' OR
			// p.tCategory LIKE '%hike;%' OR p.tCategory = 'hike').
			sb.append("p.tCategory LIKE '%" + category + ";%' OR p.tCategory = '"
					+ category + "'");
		}

		// The outer parentheses keep the OR chain as one condition when it is joined with other
		// clauses.
		sb.append(')');

		return sb.toString();
	}

	@Override
	public final boolean hasObjectFilter() {
		return true;
	}

	@Override
	public final boolean passesFilter(PointOfInterest poi) {
		// Starts as false, so an empty array rejects every point.
		boolean passes = false;

		final int length = categories.length;
		for (int i = 0; i < length; i++) {
			// contains is a case-sensitive substring test, so "bike" also accepts a category
			// string such as "ebike"; the first match ends the loop.
			if (poi.getCategory().contains(categories[i])) {
				 passes = true;
				 break;
			}
		}

		return passes;
	}

}
