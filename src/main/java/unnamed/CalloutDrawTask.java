package unnamed;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

/**
 * Deferred marker draw: holds the drawable, screen point and rotation given at creation and draws
 * them when a(Canvas) runs.
 */
final class CalloutDrawTask implements dbd {
    final MarkerCalloutOverlay owner;
    final Drawable drawable;
    final Point point;
    final float rotation;


    CalloutDrawTask(MarkerCalloutOverlay markercalloutoverlay, Drawable drw, Point pnt, float rot)
    {
        owner = markercalloutoverlay;
        drawable = drw;
        point = pnt;
        rotation = rot;
    }


    @Override
    public final void a(Canvas canvas)
    {
        MarkerCalloutOverlay.b(canvas, drawable, point.x, point.y, rotation);
    }
}
