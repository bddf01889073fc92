package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import com.fennovo.model.Vertice;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Route line drawn backwards from the last point. It thins points by pixel distance and clips
 * segments to the viewport.
 */
public class RouteOverlay extends day {

	// ===========================================================
	// Constants
	// ===========================================================

	/**
	 * Simple name of this class.
	 */
	private static final String LOG_TAG = RouteOverlay.class.getSimpleName();

	// ===========================================================
	// Fields
	// ===========================================================

	private Paint dotPaint = new Paint();
	private RectF ovalBounds = new RectF();

	// ===========================================================
	// Constructors
	// ===========================================================

	public RouteOverlay(final int color, final Context ctx) {

		super(color, ctx);

		// anti-aliasing from API level 16 on
		if (Build.VERSION.SDK_INT >= 16)
		{
			// Anti-aliasing is enabled only from API 16 on.
			this.c.setAntiAlias(true);
			this.dotPaint.setAntiAlias(true);
		}

		this.dotPaint.setColor(color);
		this.dotPaint.setStyle(Paint.Style.FILL);
	}

	public RouteOverlay(final int color, final Context ctx, VerticeProvider vp) {
		this(color, ctx);

		Vertice v = new Vertice();
		// One Vertice is passed in for every index. The E6 values of the returned one are read
		// before the next fillVertice call.
		for(int i = 0; i < vp.size(); i++)
		{
			Vertice filled = vp.fillVertice(i, v);
			super.a(filled.getLatitudeE6(), filled.getLongitudeE6());
		}
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	/**
	 * Sets the line width.
	 *
	 * @param width float
	 */
	public final void setLineWidth(final float width) {
		// e.g. width 4 with factor 2 gives a line stroke of 8.
		this.c.setStrokeWidth(v.a() * width);
		this.dotPaint.setStrokeWidth(v.a() * (1 + width));
	}

	@Override
	public final void a() {
		super.a();
	}

	@Override
	public final void a(final GeoPoint geoPoint) {
		super.a(geoPoint);
	}

	@Override
	public final void a(final int x, final int y) {
		super.a(x, y);
	}

	@Override
	public final int b() {
		return super.b();
	}

	@Override
	public final void a(final Canvas canvas, final MapView osmv,
					 final boolean shadow) {
		if (shadow) {
			return;
		}

		// Fewer than two points form no segment.
		if (a.size() < 2) {
			return;
		}

		final daf pj = osmv.getProjection_2();

		// Get the current size (this could change)
		final int size = this.a.size();
		// b counts the points already converted, so each point goes through daf.a once across
		// frames. Later additions are converted on the next draw.
		while (this.b < size) {
			final Point pt = this.a.get(this.b);
			daf.a(pt.x, pt.y, pt);
			this.b++;
		}

		Point lastDrawnProjectedPoint = null;
		Rect screenRect = pj.a(pj.g);
		final Rect viewPort = pj.g;

		this.d.rewind();

		// The walk starts from the last point. g grows to cover every point since the last drawn
		// one.
		Point lastDrawnPoint = a.get(size - 1);
		this.g.set(lastDrawnPoint.x, lastDrawnPoint.y, lastDrawnPoint.x, lastDrawnPoint.y);

		// determine the zoom level-dependent max pixel distance between drawn points
		int maxDist = 20;
		// Higher zoom keeps finer detail. From 17 up any segment longer than 1 px (x plus y
		// distance) is drawn.
		final int zoomLevel = osmv.b(true);
		if (zoomLevel >= 17) {
			maxDist = 1;
		} else if (zoomLevel >= 15) {
			maxDist = 10;
		} else if (zoomLevel >= 13) {
			maxDist = 15;
		} else {
			maxDist = 20;
		}

		for (int i = size - 2; i >= 0; i--) {
			// ------ Starting with second last point in list
			// ------ Compare every point with the previous drawn one.
			Point thisPoint = a.get(i);
			this.g.union(thisPoint.x, thisPoint.y);

			if (!Rect.intersects(screenRect, this.g)) {
				// Current two points are not visible on the screen, the
				// projected point has to be computed again
				lastDrawnProjectedPoint = null;
			} else {
				if (lastDrawnProjectedPoint == null) {
					lastDrawnProjectedPoint = pj.a(lastDrawnPoint, e);
				}

				// compute the pixel coordinates of the edges
				final Point projectedCurrentPoint = pj.a(thisPoint, f);

				// Points very close to the last drawn point are skipped.
				if (Math.abs(projectedCurrentPoint.x - lastDrawnProjectedPoint.x)
						+ Math.abs(projectedCurrentPoint.y - lastDrawnProjectedPoint.y) > maxDist) {

					// Up to two viewport-edge crossings are collected. A repeat, e.g. where a
					// corner belongs to two edges, is skipped.
					final Point[] points = new Point[2];
					int pointCounter = 0;
					// edge top
					Point intersection = GeometryUtil.lineIntersection(new Point(viewPort.left, viewPort.top),
							new Point(viewPort.right, viewPort.top), lastDrawnProjectedPoint, projectedCurrentPoint);
					if (intersection != null) {
						points[pointCounter] = new Point(intersection);
						pointCounter++;
					}

					// Edge right
					intersection = GeometryUtil.lineIntersection(new Point(viewPort.right, viewPort.top),
							new Point(viewPort.right, viewPort.bottom), lastDrawnProjectedPoint, projectedCurrentPoint);
					if (intersection != null && !intersection.equals(points[0])) {
						points[pointCounter] = new Point(intersection);
						pointCounter++;
					}

					// Edge bottom
					intersection = GeometryUtil.lineIntersection(new Point(viewPort.left, viewPort.bottom),
							new Point(viewPort.right, viewPort.bottom), lastDrawnProjectedPoint, projectedCurrentPoint);
					if (intersection != null && !intersection.equals(points[0])
							&& !intersection.equals(points[1])) {
						points[pointCounter] = new Point(intersection);
						pointCounter++;
					}

					// Edge left
					intersection = GeometryUtil.lineIntersection(new Point(viewPort.left, viewPort.top),
							new Point(viewPort.left, viewPort.bottom), lastDrawnProjectedPoint, projectedCurrentPoint);
					if (intersection != null && !intersection.equals(points[0])
							&& !intersection.equals(points[1])) {
						points[pointCounter] = new Point(intersection);
					}

					// With no crossing the segment lies wholly inside or wholly outside. It is
					// drawn only when its start is inside.
					if (points[0] == null) {
						// Draw a line from last to current point
						if (viewPort.contains(lastDrawnProjectedPoint.x,lastDrawnProjectedPoint.y)) {
							canvas.drawLine(lastDrawnProjectedPoint.x, lastDrawnProjectedPoint.y, projectedCurrentPoint.x, projectedCurrentPoint.y, this.c);
							drawDot(canvas, projectedCurrentPoint.x, projectedCurrentPoint.y);
						}
					} else if (points[1] == null) {
						// With one crossing the line runs from the crossing to the endpoint inside
						// the viewport.
						Point end = projectedCurrentPoint;
						if (viewPort.contains(lastDrawnProjectedPoint.x,lastDrawnProjectedPoint.y)) {
							end = lastDrawnProjectedPoint;
						}

						canvas.drawLine(points[0].x, points[0].y, end.x, end.y, this.c);
						drawDot(canvas, points[0].x, points[0].y);
						drawDot(canvas, end.x, end.y);
					} else {
						// With two crossings both ends lie outside, and only the visible chord is
						// drawn.
						canvas.drawLine(points[0].x, points[0].y, points[1].x, points[1].y, this.c);
						drawDot(canvas, points[0].x, points[0].y);
						drawDot(canvas, points[1].x, points[1].y);
					}

					// Copied rather than reassigned, because projectedCurrentPoint is the reused
					// point f and is overwritten by the next projection.
					lastDrawnProjectedPoint.x = projectedCurrentPoint.x;
					lastDrawnProjectedPoint.y = projectedCurrentPoint.y;
					// The covering rect restarts at the point just drawn.
					this.g.set(thisPoint.x, thisPoint.y, thisPoint.x, thisPoint.y);
				} else {
					// keep the last drawn point
					thisPoint = lastDrawnPoint;
				}
			}

			// When skipped, lastDrawnPoint stays the earlier point, so the next distance is
			// measured from it.
			lastDrawnPoint = thisPoint;
		}
	}

	/**
	 * Fills a circle whose diameter equals the line stroke, e.g. stroke 8 at (100,50) gives
	 * (96,46)-(104,54), rounding segment joints.
	 */
	private void drawDot(final Canvas canvas, final float x, final float y) {
		this.ovalBounds.left = x - this.c.getStrokeWidth() / 2;
		this.ovalBounds.top = y - this.c.getStrokeWidth() / 2;
		this.ovalBounds.right = this.c.getStrokeWidth() / 2 + x;
		this.ovalBounds.bottom = this.c.getStrokeWidth() / 2 + y;
		canvas.drawOval(this.ovalBounds, this.dotPaint);
	}
}
