package unnamed;

/**
 * Listener kept by ScaleImageView for changes of its image.
 */
public interface ImageChangeListener {
}
