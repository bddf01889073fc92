// Stand-in for Google Analytics' event hit builder.
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Google Analytics event hit builder. */
public class AnalyticsEventBuilder {
    private final Map<String, String> hit = new HashMap<String, String>();

    public AnalyticsEventBuilder() {
        // Keys here are plain words such as type and category, unlike Google Analytics, whose
        // builders use parameters like &t and &ec.
        hit.put("type", "event");
    }

    public AnalyticsEventBuilder setCategory(String category) {
        hit.put("category", category);
        return this;
    }

    public AnalyticsEventBuilder setAction(String action) {
        hit.put("action", action);
        return this;
    }

    public AnalyticsEventBuilder setLabel(String label) {
        hit.put("label", label);
        return this;
    }

    public AnalyticsEventBuilder setValue(long value) {
        hit.put("value", String.valueOf(value));
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(hit);
    }
}
