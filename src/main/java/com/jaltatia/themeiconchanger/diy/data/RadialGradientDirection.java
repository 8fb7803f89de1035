/*
 * Each constant gives a radial gradient's center as fractions of width and height, and its radius
 * as a fraction of width. For example, LEFT_TOP on a 100 by 200 area has its center at (0, 0) and
 * a radius of 120.
 */
package com.jaltatia.themeiconchanger.diy.data;

public enum RadialGradientDirection {
    CENTER(0.5f, 0.5f, 0.5f),
    LEFT_TOP(0f, 0f, 1.2f),
    RIGHT_TOP(1f, 0f, 1.2f),
    LEFT_BOTTOM(0f, 1f, 1.2f),
    RIGHT_BOTTOM(1f, 1f, 1.2f),
    LEFT_MIDDLE(0f, 0.5f, 0.8f),
    TOP_MIDDLE(0.5f, 0f, 0.8f),
    RIGHT_MIDDLE(1f, 0.5f, 0.8f),
    BOTTOM_MIDDLE(0.5f, 1f, 0.8f);

    private final float centerX;
    private final float centerY;
    private final float radius;

    RadialGradientDirection(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public float getCenterX(float w) {
        return centerX * w;
    }

    public float getCenterY(float h) {
        return centerY * h;
    }

    /**
     * Scaled by width alone, so on a non-square area the radius ignores the height.
     */
    public float getRadius(float w) {
        return radius * w;
    }
}
