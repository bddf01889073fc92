// Stand-in for the crash-reporting service: keeps keys and logs on the device.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the crash-reporting service (its hosted SDK can't be had here). It keeps the keys,
 * user and log lines that the app hands it in memory and writes them to the Android log; nothing
 * leaves the device.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    static final Map<String, Object> keys = new LinkedHashMap<String, Object>();
    static String userIdentifier;
    static String userName;

    private ErrorReporter() {
    }

    /**
     * The context is ignored; this only resets the stored keys and starts no reporting service.
     */
    public static void init(Context context) {
        keys.clear();
    }

    public static void setCustomKey(String key, long value) {
        keys.put(key, value);
    }

    public static void setString(String key, String value) {
        keys.put(key, value);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, String.valueOf(tag), String.valueOf(message));
    }

    /**
     * The exception is only written to the Android log here, not recorded as a report.
     */
    public static void logException(Throwable throwable) {
        Log.w(TAG, "reported " + keys + " user=" + userIdentifier, throwable);
    }
}
