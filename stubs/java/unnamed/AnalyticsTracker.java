// Stand-in for Google Analytics' tracker: keeps the hits on the device.
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker: records each hit (with the current screen name) in
 * memory and in the Android log instead of sending it.
 */
public class AnalyticsTracker {
    final String trackingId;
    final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private String screenName;

    AnalyticsTracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> copy = new HashMap<String, String>(hit);
        if (screenName != null) {
            // The name goes under screenName, unlike the Google Analytics tracker, which sends it
            // as the &cd parameter.
            copy.put("screenName", screenName);
        }
        hits.add(copy);
        Log.d("AnalyticsTracker", trackingId + " " + copy);
    }
}
