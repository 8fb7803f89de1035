/*
 * Angle and distance between two points, computed in integer pixel coordinates; the double and
 * PwMotion overloads truncate to int and delegate.
 */
package com.jaltatia.themeiconchanger.widget.tools;

public class PointsCaculation {

    //tan=(y-y0)/(x-x0)
    //angle=atan*180/PI;
    //dis=根号(x^2+y^2);
    public static double caculateTwoPointsAngle(int x1, int y1, int x2, int y2) {
        // atan2 gives the direction from the first point to the second in degrees from -180 to
        // 180; for example (0,0) to (1,1) gives 45, and (0,0) to (-1,0) gives 180.
        return Math.atan2(y2 - y1, x2 - x1) * (180 / Math.PI);
    }

    public static double caculateTwoPointsAngle(double x1, double y1, double x2, double y2) {
        return caculateTwoPointsAngle((int) x1, (int) y1, (int) x2, (int) y2);
    }

    public static double caculateTwoPointsDis(int x1, int y1, int x2, int y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    public static double caculateTwoPointsDis(double x1, double y1, double x2, double y2) {
        // Truncation happens before the subtraction, so (0.9,0) to (2.1,0) measures 2 rather than
        // 1.2.
        return caculateTwoPointsDis((int) x1, (int) y1, (int) x2, (int) y2);
    }

    public static double caculateTwoPointsAngle(PwMotion point) {
        // Reads the coordinates at indexes 0 and 1 as the first and second point.
        double angle = caculateTwoPointsAngle(point.getX(0), point.getY(0), point.getX(1), point.getY(1));
        return angle;
    }

    public static double caculateTwoPointsDis(PwMotion point) {
        double dis = caculateTwoPointsDis(point.getX(0), point.getY(0), point.getX(1), point.getY(1));
        return dis;
    }


}
