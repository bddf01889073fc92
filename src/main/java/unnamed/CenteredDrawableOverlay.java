/*
 * Map overlay that draws a single drawable at a geographic location. On each draw the location is
 * converted to map pixels and the drawable's own bounds are shifted by that point, so those bounds
 * act as an offset around the location. setLocation may be called at any time, and nothing is
 * drawn until a location is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public final class CenteredDrawableOverlay extends Overlay {

    // ===========================================================
    // Fields
    // ===========================================================

    /**
     * Geographic location of the drawable.
     */
    private GeoPoint location;

    /**
     * Screen point to use in drawing.
     */
    private final Point screenPoint = new Point();

    /**
     * Bounds to use in drawing.
     */
    private final Rect bounds = new Rect();

    /**
     * Drawable to draw.
     */
    private Drawable icon;

    // ===========================================================
    // Constructors
    // ===========================================================

    public CenteredDrawableOverlay(Context context, Drawable drawable) {
        super(context);
        this.icon = drawable;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public final void setLocation(GeoPoint location) {
        this.location = location;
    }

    @Override
    protected final void draw(final Canvas canvas, final MapView mapView, final boolean shadow) {

        // Drawn only while enabled and a location has been given.
        if (isEnabled() && location != null) {
            // The screenPoint field is reused each frame instead of allocating a new Point.
            mapView.getProjection().toMapPixels(location, screenPoint);
            // The original bounds are saved so the shift is only temporary. For example, bounds
            // (-8,-8,8,8) at point (100,50) draw at (92,42,108,58).
            icon.copyBounds(bounds);
            icon.setBounds(bounds.left + screenPoint.x,
                    bounds.top + screenPoint.y,
                    bounds.right + screenPoint.x,
                    bounds.bottom + screenPoint.y);
            icon.draw(canvas);
            // Restoring the bounds keeps the next frame's offset relative to the location; without
            // this the shift would add up on every draw.
            icon.setBounds(bounds);
        }
    }
}
