package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replaces placeholders with the names and values in a given JSON Object.
 */
public final class JsonPlaceholderReplacer implements PlaceholderReplacer {
    private final JSONObject json;

    /**
     * Constructs a new JsonPlaceholderReplacer instance with the
     * given JSONObject.
     *
     * @param json The JSONObject to replace the placeholders with.
     */
    public JsonPlaceholderReplacer(JSONObject json) {
        this.json = json;
    }

    @Override
    public String replacePlaceholders(String input) {
        JSONArray names = json.names();
        //an empty object has no names
        if (names == null) {
            return input;
        }

        for (int i = 0; i < names.length(); i++) {
            String name = names.optString(i);
            // Each key replaces its token everywhere, e.g. {"name":"Alps","len":5} turns "[{name}]
            // [{len}]" into "Alps 5"; unknown tokens stay.
            input = input.replace("[{" + name + "}]", json.optString(name));
        }

        return input;
    }
}
