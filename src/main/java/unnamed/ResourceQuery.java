package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ResourceQuery {
	public String resourceName;
	public MarkerKeyProvider markerKeyProvider;
	public boolean includeRoutes;
	/**
	 * Duplicates are detected with equals, so an equal filter is added only once.
	 */
	public List<PoiFilter> filters = new ArrayList<PoiFilter>();
	public int sortIndex = -1;
	/**
	 * Callout colour of this resource's markers; -1 means none.
	 */
	public int color = -1;

	/**
	 * Holds information about the place where this object is from.
	 * 
	 * @param resourceName
	 *            The resource name (eg. "mtb" or "poi")
	 * @param includeRoutes
	 *            Whether this resource includes routes
	 */
	public ResourceQuery(String resourceName, boolean includeRoutes) {
		this.resourceName = resourceName;
		this.includeRoutes = includeRoutes;
	}

	/**
	 * Adds filters that are used for receiving data from MTK as well as from the local database.
	 * 
	 * @param filter
	 *            The filter to be added
	 */
	public final void addFilter(PoiFilter filter) {
		// add filters that have not yet been added
		if (!filters.contains(filter))
			filters.add(filter);
	}

	/**
	 * Language is always the last key; resource "poi", filter "ground": [1], language "en" gives
	 * "poi" : {"ground": [1],"language":"en"}.
	 */
	public final String toMtkJson(String language) {
		String ret = "\"" + resourceName + "\" : {";

		boolean isFirst = true;
		// first create all the MTK API equivalents of filters
		for (PoiFilter filter : filters) {
			if (filter.hasMTKFilter()) {
				if (!isFirst)
					ret += ",";
				ret += filter.getMTKFilter();
				isFirst = false;
			}
		}
		// declare language
		if (!isFirst)
			ret += ",";
		ret += "\"language\":\"" + language + "\"";

		ret += "}";

		return ret;
	}

	/**
	 * Creates the resource part of a Database SELECT WHERE statement.<br>
	 * The following format will be returned: (tResource = 'someResourceName'
	 * AND tRemoteId IN ('someRemoteId1', 'someRemoteId2'...)</br>
	 * Additionally, filters will be added (see below)<br>
	 * Filters are special database where clauses (in parentheses!) that always start with a " AND "</br>
	 * 
	 * @return The Resource part of the WHERE Clause
	 */
	public final String toDatabaseIdClause(List<String> ids) {
		StringBuilder sb = new StringBuilder(
				"(tResource = '" + resourceName + "' AND tRemoteId IN (");

		// This value is added to the caller's list, so the IN list is never empty; the list must
		// be modifiable, and each call adds it again.
		ids.add("-2147483648");
		boolean isFirst = true;
		for (String id : ids) {
			if (!isFirst)
				sb.append(", ");
			isFirst = false;
			sb.append("'");
			// escape quotes so the id stays inside the SQL string literal
			sb.append(id == null ? null : id.replace("'", "''"));
			sb.append("'");
		}
		sb.append(")");

		// append all other filters as well
		for (PoiFilter filter : filters) {
			if (filter.hasDatabaseFilter()) {
				sb.append(" AND ");
				sb.append(filter.getDatabaseFilter().trim());
			}
		}

		return sb.append(")").toString();
	}

	/**
	 * Creates the resource part of a Database SELECT WHERE statement.<br>
	 * The following format will be returned: (tResource = 'someResourceName'
	 * AND (tLatitude BETWEEN latSW AND latNE) AND (tLongitude BETWEEN lngSW AND lngNE)</br>
	 * Additionally, Filters will be added (see below)<br>
	 * Filters are special database where clauses (in parentheses!) that always start with a " AND "</br>
	 * 
	 * All coordinates must be given in WGS84 format
	 * 
	 * @return The Resource part of the WHERE Clause
	 */
	public final String toDatabaseBoundsClause(double latNE, double lngNE, double latSW,
			double lngSW) {
		// Coordinates go in as Double text; SW must be the lower bound for BETWEEN to match.
		StringBuilder sb = new StringBuilder("(tResource = '" + resourceName
				+ "' AND (tLatitude BETWEEN " + latSW + " AND " + latNE + ") AND (tLongitude BETWEEN "
				+ lngSW + " AND " + lngNE + ")");
		
		// append all other filters as well
		for (PoiFilter filter : filters) {
			if (filter.hasDatabaseFilter()) {
				sb.append(" AND ");
				sb.append(filter.getDatabaseFilter().trim());
			}
		}

		return sb.append(')').toString();
	}

	@Override
	public final String toString() {
		return "Resource [mResourceName=" + resourceName + ", mRoutes=" + includeRoutes + "]";
	}
}
