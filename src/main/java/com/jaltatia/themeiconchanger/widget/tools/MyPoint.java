package com.jaltatia.themeiconchanger.widget.tools;

import android.graphics.Matrix;
import android.graphics.Point;

/**
 * A point with float coordinates for the collage editor: image positions, touch hit tests
 * against a view's image matrix, and the geometry used to round polygon corners.
 */
public class MyPoint {
    public float x;
    public float y;

    public MyPoint() {
    }

    public MyPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public MyPoint(Point point) {
        this(point.x, point.y);
    }

    /**
     * Maps this point (in view coordinates) back through the inverse of the matrix, giving the
     * point in the source (bitmap) coordinates. A matrix that cannot be inverted leaves the point
     * as it is.
     */
    public MyPoint givePointBeforTransform(Matrix matrix) {
        // invert fills this matrix only when it succeeds; otherwise pts keeps the view point and
        // is returned as is.
        Matrix inverse = new Matrix();
        float[] pts = new float[]{x, y};
        if (matrix.invert(inverse)) {
            inverse.mapPoints(pts);
        }
        return new MyPoint(pts[0], pts[1]);
    }

    /**
     * Maps the point through the matrix, rounding to whole pixels.
     */
    public static Point givePointAfterTransform(Point point, Matrix matrix) {
        float[] pts = new float[]{point.x, point.y};
        matrix.mapPoints(pts);
        // Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
        return new Point(Math.round(pts[0]), Math.round(pts[1]));
    }

    public static float distance(Point a, Point b) {
        // For example, (0,0) to (3,4) gives 5.
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    public static float distance(MyPoint a, MyPoint b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /**
     * The centre of the circle inscribed in the corner at vertex: the circle touches the edge
     * vertex-a at a and the edge vertex-b at b, so the centre is where the perpendiculars to the
     * two edges through a and b meet. When the edges are in line there is no such point and the
     * middle of a and b is returned.
     */
    public static MyPoint getInCircleCenter(MyPoint a, MyPoint b, MyPoint vertex) {
        // (O - a) . (vertex - a) = 0 and (O - b) . (vertex - b) = 0, solved for O.
        float a1 = vertex.x - a.x;
        float b1 = vertex.y - a.y;
        // A point P lies on the perpendicular through a when a1 * P.x + b1 * P.y equals c1; c2
        // does the same for b.
        float c1 = a1 * a.x + b1 * a.y;
        float a2 = vertex.x - b.x;
        float b2 = vertex.y - b.y;
        float c2 = a2 * b.x + b2 * b.y;
        // Cramer's rule on the two line equations; det is zero only when the edges are parallel.
        float det = a1 * b2 - a2 * b1;
        if (Math.abs(det) < 1e-6f) {
            return new MyPoint((a.x + b.x) / 2f, (a.y + b.y) / 2f);
        }
        // For vertex (0,0), a (1,0) and b (0,1): det is 1 and the centre is (1,1), one unit from
        // both edges.
        return new MyPoint((c1 * b2 - c2 * b1) / det, (a1 * c2 - a2 * c1) / det);
    }

    /**
     * The angle in degrees that turns the ray center-from onto the ray center-to, in screen
     * coordinates (clockwise positive, as Path.arcTo takes it), within -180 to 180.
     */
    public static double getAngle(MyPoint from, MyPoint to, MyPoint center) {
        double angleFrom = Math.atan2(from.y - center.y, from.x - center.x);
        double angleTo = Math.atan2(to.y - center.y, to.x - center.x);
        // With y pointing down, from (1,0) to (0,1) around (0,0) gives +90, a clockwise turn on
        // screen.
        double degrees = Math.toDegrees(angleTo - angleFrom);
        // The raw difference lies between -360 and 360. It is folded into (-180, 180], so 170 to
        // -170 gives +20, not -340.
        if (degrees > 180) {
            degrees -= 360;
        } else if (degrees <= -180) {
            degrees += 360;
        }
        return degrees;
    }
}
