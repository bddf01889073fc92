/*
 * True for a non-null location with |latitude| ≤ 90 and |longitude| ≤ 180.
 */
package unnamed;

import android.location.Location;

public final class LocationValidator {

	public static boolean isValidLocation(Location location) {
		return (location != null) && Math.abs(location.getLatitude()) <= 90 && Math.abs(location.getLongitude()) <= 180;
	}
}
