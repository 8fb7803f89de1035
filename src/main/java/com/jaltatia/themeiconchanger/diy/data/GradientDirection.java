/*
 * Each constant gives a gradient's start and end points as fractions of width and height. getRect
 * scales them to pixels, with the start in left/top and the end in right/bottom, so left may
 * exceed right. NONE is all zeros, which gives an empty rect.
 */
package com.jaltatia.themeiconchanger.diy.data;

import android.graphics.RectF;

public enum GradientDirection {
    NONE(0, 0, 0, 0),  // 无渐变，单色
    ANGLE_0(0, 0, 0, 1),
    ANGLE_45(1, 0, 0, 1),
    ANGLE_90(1, 0, 0, 0),
    ANGLE_180(0, 1, 0, 0),
    ANGLE_270(0, 0, 1, 0),
    ANGLE_323(0.1f, 0, 0.9f, 1);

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

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    /**
     * For example, ANGLE_45 on a 100 by 200 area gives left 100, top 0, right 0, bottom 200: a
     * line from the top right to the bottom left.
     */
    public RectF getRect(float w, float h) {
        RectF rectF = new RectF();
        rectF.left = startX * w;
        rectF.top = startY * h;
        rectF.right = endX * w;
        rectF.bottom = endY * h;
        return rectF;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }
}
