package unnamed;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import org.osmdroid.views.safecanvas.ISafeCanvas;

/**
 * Deferred marker draw: holds the drawable, screen point and rotation given at creation and draws
 * them when onUnsafeCanvas(Canvas) runs.
 */
final class CalloutDrawTask implements ISafeCanvas.UnsafeCanvasHandler {
    final MarkerCalloutOverlay owner;
    final Drawable drawable;
    final Point point;
    final float rotation;


    CalloutDrawTask(MarkerCalloutOverlay owner, Drawable drawable, Point point, float rotation)
    {
        this.owner = owner;
        this.drawable = drawable;
        this.point = point;
        this.rotation = rotation;
    }


    @Override
    public final void onUnsafeCanvas(Canvas canvas)
    {
        MarkerCalloutOverlay.drawMarker(canvas, drawable, point.x, point.y, rotation);
    }
}
