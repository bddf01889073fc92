/*
 * A plain mutable holder: the fields are public and unchecked, so nothing keeps south below north.
 */
package unnamed;

/**
 * Geographic bounds in degrees, as the cluster service sends them (north, east, south, west).
 */
public final class BoundingBox {
	public double north;
	public double east;
	public double south;
	public double west;

	public BoundingBox(double north, double east, double south, double west) {
		this.north = north;
		this.east = east;
		this.south = south;
		this.west = west;
	}
}
