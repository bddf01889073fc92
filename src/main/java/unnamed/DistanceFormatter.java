/*
 * Formats distances for display in metric or imperial units and converts speeds from metres per
 * second to whole km/h, with decimals following the device locale.
 */
package unnamed;

import com.fennovo.settings.SettingsProvider.Unit;

import java.security.InvalidParameterException;
import java.util.Locale;

public final class DistanceFormatter {
    @Deprecated
    public static String formatDistance(double distanceInMeters, Unit units, boolean isAltitude) {
        double distanceInFeet;
        String distanceString = "0";
        // Non-altitude values over 1000 m switch to kilometres with two decimals, so 1534 becomes
        // 1.53km; altitudes always keep a whole-number value.
        if (units == Unit.Meter) {
            if (distanceInMeters > 1000.0D && !isAltitude) {
                distanceString = String.format(Locale.getDefault(), "%.2fkm", distanceInMeters / 1000.0D);
            } else if (isAltitude) {
                distanceString = String.format(Locale.getDefault(), "%.0fhm", distanceInMeters);
            } else {
                distanceString = String.format(Locale.getDefault(), "%.0fm", distanceInMeters);
            }
            return distanceString;
        } else if (units != Unit.Feet) {
            throw new InvalidParameterException("Unit is wrong: " + units);
        } else {
            // Converts metres to feet; 2000 m is about 6561.7 ft, which is over 5280, so it prints
            // as 1.24mi.
            distanceInFeet = 3.280839895013124D * distanceInMeters;
            if (distanceInFeet > 5280.0D && !isAltitude) {
                distanceString = String.format(Locale.getDefault(), "%.2fmi", distanceInFeet / 5280.0D);
            } else {
                distanceString = String.format(Locale.getDefault(), "%.0fft", distanceInFeet);
            }
            return distanceString;
        }
    }

    public static String formatSpeedKmh(double speedMetersPerSeconds) {
      // The int cast truncates, so 2.9 m/s (10.44 km/h) gives "10".
      double speedKmh = 3.6D * speedMetersPerSeconds;
      return String.valueOf((int) speedKmh);
    }
}
