package unnamed;

import android.graphics.Bitmap;

import org.osmdroid.views.overlay.OverlayItem;

/**
 * An item for the marker overlay.
 */
public class MarkerItem extends OverlayItem {
    // ===========================================================
    // Fields
    // ===========================================================
    /**
     * Bitmap to use for displaying as marker.
     */
    private Bitmap icon;
    /**
     * Color of the callout.
     */
    private int color;
    /**
     * Callout subtitle.
     */
    private String subtitle;
    /**
     * Key for the marker item.
     */
    private String key = null;


    // ===========================================================
    // Constructors
    // ===========================================================

    public MarkerItem(Bitmap icon, int color) {
        // No title, snippet or location go to the superclass. PointOfInterestMarkerItem supplies
        // them by overriding getTitle(), getSnippet() and getPoint().
        super(null, null, null);
        this.icon = icon;
        this.color = color;
        // The subtitle is always null here, and there is no setter.
        this.subtitle = null;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================
    public String getKey() {
        // Stays null unless a subclass overrides this. MarkerCalloutOverlay compares selections by
        // this key.
        return key;
    }


    public final Bitmap getIcon() {
        return icon;
    }


    public final int getColor() {
        return color;
    }


    public String getSubtitle() {
        return subtitle;
    }
}
