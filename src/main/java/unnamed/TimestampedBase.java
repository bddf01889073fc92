/*
 * Stamps each instance with the wall-clock milliseconds at construction.
 */
package unnamed;

public class TimestampedBase {
	private long createdAt = System.currentTimeMillis();
}
