/*
 * Gives each gradient direction as start and end points in fractions of a box; toRect scales them
 * to a width and height, and mapRect places them inside a given rectangle.
 */
package ui.gradient;

import android.graphics.RectF;

public enum GradientAngle {

    NONE(0, 0, 0, 0),

    ANGLE_0(0, 0, 0, 1),

    ANGLE_45(1, 0, 0, 1),

    ANGLE_90(1, 0, 0, 0),

    ANGLE_180(0, 1, 0, 0),

    ANGLE_270(0, 0, 1, 0),

    ANGLE_323(0.1f, 0, 0.9f, 1),

    ;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;

    GradientAngle(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * ANGLE_45 at 100 by 50 gives left 100, top 0, right 0, bottom 50.
     */
    public RectF toRect(float width, float height) {
        RectF rectF = new RectF();
        rectF.left = startX * width;
        rectF.top = startY * height;
        rectF.right = endX * width;
        rectF.bottom = endY * height;
        return rectF;
    }

    public RectF mapRect(RectF rectF) {
        RectF mapRectF = new RectF();

        float width = rectF.width();
        float height = rectF.height();

        //计算起点坐标对应的实际坐标
        mapRectF.left = rectF.left + startX * width;
        mapRectF.top = rectF.top + startY * height;

        //计算终点坐标
        mapRectF.right = mapRectF.left + endX * width;
        mapRectF.bottom = mapRectF.top + endY * height;
        return mapRectF;
    }
}
