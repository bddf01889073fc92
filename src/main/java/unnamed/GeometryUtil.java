/*
 * Finds where two line segments cross, using the parametric forms p1 + t(p2 − p1) and p3 + u(p4 −
 * p3). A point is returned only when both t and u lie in [0, 1].
 */
package unnamed;

import android.graphics.Point;

public final class GeometryUtil {
    public static Point lineIntersection(Point p1, Point p2, Point p3, Point p4) {
        Point direction12 = new Point();
        direction12.x = p2.x - p1.x;
        direction12.y = p2.y - p1.y;
        Point direction34 = new Point();
        direction34.x = p4.x - p3.x;
        direction34.y = p4.y - p3.y;
        float denominator = (direction12.x * direction34.y) - (direction12.y * direction34.x);
        // A zero cross product means the segments are parallel or collinear, which returns null.
        if (denominator != 0.0f) {
            Point lineDiff = new Point();
            Point intersection = null;
            lineDiff.x = p3.x - p1.x;
            lineDiff.y = p3.y - p1.y;
            // For example, p1 (0,0), p2 (10,0), p3 (5,-5) and p4 (5,5) give a denominator of 100,
            // t = 50/100 = 0.5 and u = 0.5, so the result is (5,0).
            float t = ((lineDiff.x * direction34.y) - (lineDiff.y * direction34.x)) / denominator;
            if (t < 0.0f) {
                return null;
            }
            if (t > 1.0f) {
                return null;
            }
            float u = ((lineDiff.x * direction12.y) - (lineDiff.y * direction12.x)) / denominator;
            if (u < 0.0f) {
                return null;
            }
            if (u <= 1.0f) {
                intersection = new Point();
                // The cast truncates toward zero, so each coordinate can be up to one pixel short
                // of the exact crossing.
                intersection.x = (int) (p1.x + (direction12.x * t));
                intersection.y = (int) (p1.y + (direction12.y * t));
            }
            return intersection;
        }
        return null;
    }

}
