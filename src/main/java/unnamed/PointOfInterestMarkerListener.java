package unnamed;

import com.fennovo.model.ResultPointOfInterest;

/**
 * Listener to react on selections.
 */
public abstract class PointOfInterestMarkerListener implements MarkerCalloutListener {
    // ===========================================================
    // Methods
    // ===========================================================

    /**
     * Triggered if the callout of a marker got clicked.
     *
     * @param markerItem clicked marker item
     */
    @Override
    public final void onItemClicked(MarkerItem markerItem) {
        // The cast assumes items come from a PointOfInterestOverlay. A null item is ignored.
        PointOfInterestMarkerItem item = (PointOfInterestMarkerItem) markerItem;
        if (item != null) {
            onPoiClicked(item.getPoi());
        }
    }

    /**
     * Triggered if a marker with a callout got selected.
     *
     * @param markerItem selected marker item
     */
    @Override
    public final void onItemSelected(MarkerItem markerItem) {
        // A null item is ignored.
        PointOfInterestMarkerItem item = (PointOfInterestMarkerItem) markerItem;
        if (item != null) {
            onPoiSelected(item.getPoi());
        }
    }

    /**
     * Triggered if a marker with a callout got deselected.
     *
     * @param markerItem deselected marker item
     */
    @Override
    public final void onItemDeselected(MarkerItem markerItem) {
        // Null arrives when hideCallout runs with nothing selected, and is ignored here.
        PointOfInterestMarkerItem item = (PointOfInterestMarkerItem) markerItem;
        if (item != null) {
            onPoiDeselected(item.getPoi());
        }
    }

    /**
     * Triggered if a marker with a callout got clicked.
     *
     * @param poi point of interest the callout is assigned to
     */
    public abstract void onPoiClicked(ResultPointOfInterest poi);

    /**
     * Triggered if a new callout got opened.
     *
     * @param poi point of interest the callout is assigned to
     */
    public abstract void onPoiSelected(ResultPointOfInterest poi);

    /**
     * Triggered if a callout got closed.
     *
     * @param poi point of interest the callout was assigned to
     */
    public abstract void onPoiDeselected(ResultPointOfInterest poi);
}
