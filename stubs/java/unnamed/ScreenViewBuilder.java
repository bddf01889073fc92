// Stand-in for Google Analytics' screen-view hit builder.
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Google Analytics screen-view hit builder (sent after setScreenName). */
public class ScreenViewBuilder {
    public Map<String, String> build() {
        Map<String, String> hit = new HashMap<String, String>();
        // The type is stored under type here, not &t as in Google Analytics.
        hit.put("type", "screenview");
        return hit;
    }
}
