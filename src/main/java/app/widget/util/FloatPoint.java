/*
 * Mutable 2D float point with two static helpers. One maps an integer Point through an affine
 * Matrix. The other measures the signed angle in degrees between two points as seen from a centre
 * point.
 */
package app.widget.util;

import android.graphics.Matrix;
import android.graphics.Point;

public final class FloatPoint {
    public float x = 0.0f, y = 0.0f;

    public FloatPoint() {
    }

    public FloatPoint(Point point) {
        this.x = point.x;
        this.y = point.y;
    }

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public String toString() {
        return " " + this.x + " " + this.y;
    }

    public static Point mapPoint(Point point, Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only the first two matrix rows are used, so the perspective row is ignored, and the int
        // cast truncates toward zero. Scale 2 plus translate 10 maps (3,4) to (16,18).
        int x = (int) ((point.x * values[0]) + (point.y * values[1]) + values[2]);
        int y = (int) ((point.x * values[3]) + (point.y * values[4]) + values[5]);
        return new Point(x, y);
    }

    public static double angleBetween(FloatPoint end1, FloatPoint end2, FloatPoint center) {
        FloatPoint vector1 = new FloatPoint(end1.x - center.x, end1.y - center.y);
        FloatPoint vector2 = new FloatPoint(end2.x - center.x, end2.y - center.y);

        float lenV1 = (float) Math.sqrt(vector1.x * vector1.x + vector1.y * vector1.y);
        float lenV2 = (float) Math.sqrt(vector2.x * vector2.x + vector2.y * vector2.y);

        float crossProduct = vector1.x * vector2.y - vector2.x * vector1.y;
        float dotProduct = vector1.x * vector2.x + vector1.y * vector2.y;

        // The x field holds the sine and the y field the cosine of the angle. A zero-length vector
        // makes both divisions give NaN or infinity.
        FloatPoint normalVector = new FloatPoint(crossProduct / (lenV1 * lenV2), dotProduct / (lenV1 * lenV2));

        // Example: end1 (1,0), end2 (0,1) and centre (0,0) give sine 1 and cosine 0, so the result
        // is 90.
        if (normalVector.y == 0.0f && normalVector.x > 0.0f) {
            return 90;
        }
        if (normalVector.y == 0.0f && normalVector.x < 0.0f) {
            return -90;
        }

        // atan2(sine, cosine) gives a signed angle; its sign follows the cross product, positive
        // when end2 lies counter-clockwise from end1 in y-up axes.
        double result = Math.atan2(normalVector.x, normalVector.y);
        result = result * 180.0 / Math.PI;
        return result;
    }
}
