package unnamed;

/**
 * Kept by NotifyingScrollView; never notified.
 */
public interface OnScrollChangedListener {
}
