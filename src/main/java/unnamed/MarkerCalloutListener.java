package unnamed;

/**
 * Listener to react on selections.
 */
public interface MarkerCalloutListener {
    /**
     * Triggered if a marker with a callout got selected.
     *
     * @param markerItem selected marker item
     */
    public void onItemSelected(MarkerItem markerItem);

    /**
     * Triggered if a marker with a callout got deselected.
     *
     * @param markerItem deselected marker item
     */
    public void onItemDeselected(MarkerItem markerItem);

    /**
     * Triggered if the callout of a marker got clicked.
     *
     * @param markerItem clicked marker item
     */
    public void onItemClicked(MarkerItem markerItem);
}
