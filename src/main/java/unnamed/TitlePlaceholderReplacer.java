package unnamed;

/**
 * Replaces the title placeholder in a string. If no title is
 * specified, the placeholder is replaced with an empty string.
 */
public final class TitlePlaceholderReplacer extends TemplatePlaceholderReplacer {
    /**
     * Constructs a new TitlePlaceholderReplacer instance
     * with the given title.
     *
     * @param title The title to replace the placeholder.
     */
    public TitlePlaceholderReplacer(String title) {
        // A null title removes "[{title}]" entirely, since the fallback becomes empty text.
        super(title, null, "[{title}]");
    }
}
