package unnamed;

/**
 * Replaces a single placeholder with the given value
 * or a specified fallback value if none was given.
 */
public abstract class TemplatePlaceholderReplacer implements PlaceholderReplacer {
    private final String value;
    private final String fallback;
    private final String placeholder;

    /**
     * Constructs a new TemplatePlaceholderReplacer instance
     * with the given values.
     *
     * @param value    The value for the placeholder.
     * @param fallback    The string to replace the placeholder if
     *                    no value was given; an empty string if null.
     * @param placeholder The placeholder to replace.
     */
    public TemplatePlaceholderReplacer(String value, String fallback, String placeholder) {
        this.value = value;
        // String.replace rejects a null replacement, so a null fallback becomes empty text.
        if (fallback == null) {
            this.fallback = "";
        } else {
            this.fallback = fallback;
        }
        this.placeholder = placeholder;
    }

    @Override
    public String replacePlaceholders(String input) {
        // Any non-null value wins and only null uses the fallback; every occurrence of the
        // placeholder is replaced.
        return value != null ? input.replace(placeholder, value) : input.replace(this.placeholder, fallback);
    }
}
