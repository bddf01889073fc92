package unnamed;

/**
 * Replaces the content placeholder in a string. If no content is
 * specified, the placeholder is replaced with the given blank string.
 */
public final class ContentPlaceholderReplacer extends TemplatePlaceholderReplacer {
    /**
     * Constructs a new ContentPlaceholderReplacer instance
     * with the given content string.
     *
     * @param content The content to replace the placeholder.
     * @param blank   The string to replace the placeholder if
     *                no content was given.
     */
    public ContentPlaceholderReplacer(String content, String blank) {
        // Matches the literal token "[{content}]"; null content falls back to blank, or to empty
        // text if blank is null.
        super(content, blank, "[{content}]");
    }
}
