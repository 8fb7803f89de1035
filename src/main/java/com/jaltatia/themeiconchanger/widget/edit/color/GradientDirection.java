/*
 * Gradient axes given as fractions of a box: each constant holds a start point (startX, startY)
 * and an end point (endX, endY), all between 0 and 1. getRect scales them by a width and height or
 * by existing bounds and packs the start into left/top and the end into right/bottom.
 */
package com.jaltatia.themeiconchanger.widget.edit.color;

import android.graphics.RectF;

public enum GradientDirection {
    NONE(0, 0, 0, 0),
    ANGLE_0(0, 0, 0, 1),
    ANGLE_45(1, 0, 0, 1),
    ANGLE_90(1, 0, 0, 0),
    ANGLE_180(0, 1, 0, 0),
    ANGLE_270(0, 0, 1, 0),
    ANGLE_323(0.1f, 0, 0.9f, 1);

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    /**
     * The result is not normalized, so left can exceed right: ANGLE_45 at width 100 and height 200
     * yields left 100, top 0, right 0, bottom 200. NONE yields all zeros for finite sizes.
     */
    public RectF getRect(float width, float height) {
        RectF rect = new RectF();
        rect.left = getStartX() * width;
        rect.top = getStartY() * height;
        rect.right = getEndX() * width;
        rect.bottom = getEndY() * height;
        return rect;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    private final float startX;
    private final float startY;
    private final float endX;
    private final float endY;

    GradientDirection(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * Right and bottom are offset from the bounds, like the start point, so end =
     * bounds origin + fraction × size: for ANGLE_323 on bounds (10, 10, 110, 110) the end is
     * (10 + 90, 10 + 100) = (100, 110), matching getRect(width, height) plus the bounds offset.
     */
    public RectF getRect(RectF rectF) {
        RectF rect = new RectF();
        float width = rectF.width();
        float height = rectF.height();
        rect.left = getStartX() * width + rectF.left;
        rect.top = getStartY() * height + rectF.top;
        rect.right = getEndX() * width + rectF.left;
        rect.bottom = getEndY() * height + rectF.top;
        return rect;
    }
}
