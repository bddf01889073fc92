// Stand-in for Google Analytics' entry point (the hosted service can't be had here).
package unnamed;

import android.content.Context;

/**
 * Stand-in for the Google Analytics entry point (the hosted service can't be had here): hands out
 * trackers that keep their hits on the device.
 */
public final class AnalyticsHelper {
    private static AnalyticsHelper instance;

    /**
     * The context is ignored here, unlike Google Analytics, which uses it to set up its singleton.
     */
    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    public AnalyticsTracker newTracker(String trackingId) {
        return new AnalyticsTracker(trackingId);
    }
}
