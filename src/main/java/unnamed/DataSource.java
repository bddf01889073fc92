/*
 * Records where an object's data was loaded from: nowhere yet, the database or JSON.
 */
package unnamed;

public enum DataSource {
	None, Database, JSON
}
