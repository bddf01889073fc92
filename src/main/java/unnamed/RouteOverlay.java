package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import com.fennovo.model.Vertice;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.PathOverlay;

import java.util.ArrayList;

/**
 * Route line drawn backwards from the last point. It thins points by pixel distance and clips
 * segments to the viewport.
 */
public class RouteOverlay extends PathOverlay {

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

	/**
	 * Own copies of PathOverlay's private point list and drawing helpers, which draw below needs.
	 */
	private final ArrayList<Point> points = new ArrayList<Point>();
	private int pointsPrecomputed;
	private final Path path = new Path();
	private final Point tempPoint1 = new Point();
	private final Point tempPoint2 = new Point();
	private final Rect lineBounds = new Rect();

	// ===========================================================
	// Constructors
	// ===========================================================

	public RouteOverlay(final int color, final Context ctx) {

		super(color, ctx);

		// anti-aliasing from API level 16 on
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			// Anti-aliasing is enabled only from API 16 on.
			this.mPaint.setAntiAlias(true);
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
			addPoint(filled.getLatitudeE6(), filled.getLongitudeE6());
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
		this.mPaint.setStrokeWidth(mScale * width);
		this.dotPaint.setStrokeWidth(mScale * (1 + width));
	}

	@Override
	public final void clearPath() {
		super.clearPath();
		// PathOverlay's constructor calls this before the own list exists.
		if (this.points != null) {
			this.points.clear();
			this.pointsPrecomputed = 0;
		}
	}

	@Override
	public final void addPoint(final IGeoPoint geoPoint) {
		super.addPoint(geoPoint);
	}

	@Override
	public final void addPoint(final int x, final int y) {
		super.addPoint(x, y);
		this.points.add(new Point(x, y));
	}

	@Override
	public final int getNumberOfPoints() {
		return super.getNumberOfPoints();
	}

	@Override
	public final void draw(final Canvas canvas, final MapView osmv,
					 final boolean shadow) {
		if (shadow) {
			return;
		}

		// Fewer than two points form no segment.
		if (points.size() < 2) {
			return;
		}

		final MapView.Projection pj = osmv.getProjection();

		// Get the current size (this could change)
		final int size = this.points.size();
		// pointsPrecomputed counts the points already converted, so each point goes through
		// toMapPixelsProjected once across
		// frames. Later additions are converted on the next draw.
		while (this.pointsPrecomputed < size) {
			final Point pt = this.points.get(this.pointsPrecomputed);
			pj.toMapPixelsProjected(pt.x, pt.y, pt);
			this.pointsPrecomputed++;
		}

		Point lastDrawnProjectedPoint = null;
		Rect screenRect = pj.fromPixelsToProjected(pj.getScreenRect());
		final Rect viewPort = pj.getScreenRect();

		this.path.rewind();

		// The walk starts from the last point. lineBounds grows to cover every point since the last drawn
		// one.
		Point lastDrawnPoint = points.get(size - 1);
		this.lineBounds.set(lastDrawnPoint.x, lastDrawnPoint.y, lastDrawnPoint.x, lastDrawnPoint.y);

		// determine the zoom level-dependent max pixel distance between drawn points
		int maxDist = 20;
		// Higher zoom keeps finer detail. From 17 up any segment longer than 1 px (x plus y
		// distance) is drawn.
		final int zoomLevel = osmv.getZoomLevel(true);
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
			Point thisPoint = points.get(i);
			this.lineBounds.union(thisPoint.x, thisPoint.y);

			if (!Rect.intersects(screenRect, this.lineBounds)) {
				// Current two points are not visible on the screen, the
				// projected point has to be computed again
				lastDrawnProjectedPoint = null;
			} else {
				if (lastDrawnProjectedPoint == null) {
					lastDrawnProjectedPoint = pj.toMapPixelsTranslated(lastDrawnPoint, tempPoint1);
				}

				// compute the pixel coordinates of the edges
				final Point projectedCurrentPoint = pj.toMapPixelsTranslated(thisPoint, tempPoint2);

				// Points very close to the last drawn point are skipped.
				if (Math.abs(projectedCurrentPoint.x - lastDrawnProjectedPoint.x)
						+ Math.abs(projectedCurrentPoint.y - lastDrawnProjectedPoint.y) > maxDist) {

					// Up to two viewport-edge crossings are collected. A repeat, e.g. where a
					// corner belongs to two edges, is skipped.
					final Point[] crossings = new Point[2];
					int crossingCount = 0;
					// edge top
					Point intersection = GeometryUtil.lineIntersection(new Point(viewPort.left, viewPort.top),
							new Point(viewPort.right, viewPort.top), lastDrawnProjectedPoint, projectedCurrentPoint);
					if (intersection != null) {
						crossings[crossingCount] = new Point(intersection);
						crossingCount++;
					}

					// Edge right
					intersection = GeometryUtil.lineIntersection(new Point(viewPort.right, viewPort.top),
							new Point(viewPort.right, viewPort.bottom), lastDrawnProjectedPoint, projectedCurrentPoint);
					if (intersection != null && !intersection.equals(crossings[0])) {
						crossings[crossingCount] = new Point(intersection);
						crossingCount++;
					}

					// Edge bottom
					intersection = GeometryUtil.lineIntersection(new Point(viewPort.left, viewPort.bottom),
							new Point(viewPort.right, viewPort.bottom), lastDrawnProjectedPoint, projectedCurrentPoint);
					if (intersection != null && !intersection.equals(crossings[0])
							&& !intersection.equals(crossings[1])) {
						crossings[crossingCount] = new Point(intersection);
						crossingCount++;
					}

					// Edge left
					intersection = GeometryUtil.lineIntersection(new Point(viewPort.left, viewPort.top),
							new Point(viewPort.left, viewPort.bottom), lastDrawnProjectedPoint, projectedCurrentPoint);
					if (intersection != null && !intersection.equals(crossings[0])
							&& !intersection.equals(crossings[1])) {
						crossings[crossingCount] = new Point(intersection);
					}

					// With no crossing the segment lies wholly inside or wholly outside. It is
					// drawn only when its start is inside.
					if (crossings[0] == null) {
						// Draw a line from last to current point
						if (viewPort.contains(lastDrawnProjectedPoint.x,lastDrawnProjectedPoint.y)) {
							canvas.drawLine(lastDrawnProjectedPoint.x, lastDrawnProjectedPoint.y, projectedCurrentPoint.x, projectedCurrentPoint.y, this.mPaint);
							drawDot(canvas, projectedCurrentPoint.x, projectedCurrentPoint.y);
						}
					} else if (crossings[1] == null) {
						// With one crossing the line runs from the crossing to the endpoint inside
						// the viewport.
						Point end = projectedCurrentPoint;
						if (viewPort.contains(lastDrawnProjectedPoint.x,lastDrawnProjectedPoint.y)) {
							end = lastDrawnProjectedPoint;
						}

						canvas.drawLine(crossings[0].x, crossings[0].y, end.x, end.y, this.mPaint);
						drawDot(canvas, crossings[0].x, crossings[0].y);
						drawDot(canvas, end.x, end.y);
					} else {
						// With two crossings both ends lie outside, and only the visible chord is
						// drawn.
						canvas.drawLine(crossings[0].x, crossings[0].y, crossings[1].x, crossings[1].y, this.mPaint);
						drawDot(canvas, crossings[0].x, crossings[0].y);
						drawDot(canvas, crossings[1].x, crossings[1].y);
					}

					// Copied rather than reassigned, because projectedCurrentPoint is the reused
					// point tempPoint2 and is overwritten by the next projection.
					lastDrawnProjectedPoint.x = projectedCurrentPoint.x;
					lastDrawnProjectedPoint.y = projectedCurrentPoint.y;
					// The covering rect restarts at the point just drawn.
					this.lineBounds.set(thisPoint.x, thisPoint.y, thisPoint.x, thisPoint.y);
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
		this.ovalBounds.left = x - this.mPaint.getStrokeWidth() / 2;
		this.ovalBounds.top = y - this.mPaint.getStrokeWidth() / 2;
		this.ovalBounds.right = this.mPaint.getStrokeWidth() / 2 + x;
		this.ovalBounds.bottom = this.mPaint.getStrokeWidth() / 2 + y;
		canvas.drawOval(this.ovalBounds, this.dotPaint);
	}
}
