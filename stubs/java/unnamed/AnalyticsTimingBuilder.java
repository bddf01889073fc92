// Stand-in for Google Analytics' timing hit builder.
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Google Analytics timing hit builder. */
public class AnalyticsTimingBuilder {
    private final Map<String, String> hit = new HashMap<String, String>();

    public AnalyticsTimingBuilder() {
        // Plain keys such as type and variable replace the Google Analytics parameters &t and
        // &utv.
        hit.put("type", "timing");
    }

    public AnalyticsTimingBuilder(String category, String variable, long value) {
        this();
        setCategory(category).setVariable(variable).setValue(value);
    }

    public AnalyticsTimingBuilder setCategory(String category) {
        hit.put("category", category);
        return this;
    }

    public AnalyticsTimingBuilder setVariable(String variable) {
        hit.put("variable", variable);
        return this;
    }

    public AnalyticsTimingBuilder setValue(long value) {
        hit.put("value", String.valueOf(value));
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(hit);
    }
}
