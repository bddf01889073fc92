package unnamed;

import android.graphics.Point;

public final class GeometryUtil {
    public static Point lineIntersection(Point p1, Point p2, Point p3, Point p4) {
        Point vectorAClicked = new Point();
        vectorAClicked.x = p2.x - p1.x;
        vectorAClicked.y = p2.y - p1.y;
        Point vectorAWs = new Point();
        vectorAWs.x = p4.x - p3.x;
        vectorAWs.y = p4.y - p3.y;
        float axdy = (float) ((vectorAClicked.x * vectorAWs.y) - (vectorAClicked.y * vectorAWs.x));
        if (axdy != 0.0f) {
            Point lineDiff = new Point();
            Point intersection = null;
            lineDiff.x = p3.x - p1.x;
            lineDiff.y = p3.y - p1.y;
            float t = ((float) ((lineDiff.x * vectorAWs.y) - (lineDiff.y * vectorAWs.x))) / axdy;
            if (t < 0.0f) {
                return null;
            }
            if (t > 1.0f) {
                return null;
            }
            float u = ((float) ((lineDiff.x * vectorAClicked.y) - (lineDiff.y * vectorAClicked.x))) / axdy;
            if (u < 0.0f) {
                return null;
            }
            if (u <= 1.0f) {
                intersection = new Point();
                intersection.x = (int) (((float) p1.x) + (((float) vectorAClicked.x) * t));
                intersection.y = (int) (((float) p1.y) + (((float) vectorAClicked.y) * t));
            }
            return intersection;
        }
        return null;
    }

}
