package unnamed;

/**
 * Interface for placeholder replacers.
 */
public interface PlaceholderReplacer {
    /**
     * Replaces placeholders in the given string.
     * @param input The string containing the placeholders.
     * @return The string with the placeholders replaced.
     */
    public String replacePlaceholders(String input);
}
