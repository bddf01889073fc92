/*
 * A filter can be expressed in three forms: an MTK query fragment, a database WHERE clause, or a
 * per-object check.
 */
package unnamed;

import com.fennovo.model.PointOfInterest;

public interface PoiFilter {
	public boolean hasMTKFilter();
	public String getMTKFilter();
	
	public boolean hasDatabaseFilter();
	public String getDatabaseFilter();
	
	public boolean hasObjectFilter();
	public boolean passesFilter(PointOfInterest poi);
}
