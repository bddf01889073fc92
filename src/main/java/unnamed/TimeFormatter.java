/*
 * Formats epoch milliseconds as a UTC timestamp string ending in a literal Z. A new
 * SimpleDateFormat is made on each call, so concurrent callers share no formatter state.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeFormatter {
    /**
     * ISO 8601 time in UTC, e.g. 2014-05-01T12:30:00Z.
     */
    public static String format(long time) {
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }
}
