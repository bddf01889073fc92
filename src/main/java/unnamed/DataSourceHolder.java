/*
 * Base class carrying the source of an object's data, which stays None until a loader sets it.
 */
package unnamed;

public class DataSourceHolder {
	public DataSource source = DataSource.None;
}
