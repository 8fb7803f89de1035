/*
 * Describes a fill as a linear gradient along a GradientDirection, with optional color stop
 * positions, or as a radial CIRCLE gradient around a RadialGradientDirection. Colors come from
 * strings parsed by Color.parseColor, and there is also a border color and a background color.
 * Each constructor sets the fields of its own form; linear ones leave radialGradientDirection
 * null, and radial ones leave direction and positions null. equals and hashCode cover every field,
 * so two fills match only when form, colors, positions, directions, border and background all
 * agree.
 */
package com.jaltatia.themeiconchanger.diy.data;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Objects;

public class GradientColor {
    private GradientDirection direction;
    private int[] colors;
    private float[] positions;
    private int borderColor;
    private GradientType gradientType;
    private int bgColor;
    private RadialGradientDirection radialGradientDirection;

    /**
     * Default fill: a single white color, direction NONE, no positions and a transparent border.
     */
    public GradientColor() {
        this.direction = GradientDirection.NONE;
        this.colors = new int[]{Color.WHITE};
        this.positions = null;
        this.borderColor = Color.TRANSPARENT;
        this.gradientType = GradientType.LINEAR;
    }

    // 线性渐变
    public GradientColor(GradientDirection direction, String... colorStr) {
        this.direction = direction;
        // Calling with no color strings leaves colors null, because parseColors returns null for
        // an empty array.
        this.colors = parseColors(colorStr);
        this.positions = null;
        this.borderColor = Color.TRANSPARENT;
        this.gradientType = GradientType.LINEAR;
    }

    public GradientColor(GradientDirection direction, String[] colorStr, float[] positions) {
        this.direction = direction;
        this.colors = parseColors(colorStr);
        // Positions are stored as given and are not checked against the number of colors.
        this.positions = positions;
        this.borderColor = Color.TRANSPARENT;
        this.gradientType = GradientType.LINEAR;
    }

    public GradientColor(GradientDirection direction, String[] colorStr, String borderColorStr) {
        this.direction = direction;
        this.colors = parseColors(colorStr);
        this.positions = null;
        int[] ints = parseColors(borderColorStr);
        // A null border string still arrives as a one-element array, so it fails to parse and
        // leaves 0, i.e. transparent.
        this.borderColor = ints != null ? ints[0] : 0;
        this.gradientType = GradientType.LINEAR;
    }

    // 径向渐变
    public GradientColor(RadialGradientDirection direction, String[] colorStr) {
        // Passing a null border makes the delegate pick a transparent border.
        this(direction, colorStr, null);
    }

    public GradientColor(RadialGradientDirection direction, String[] colorStr, String borderColorStr) {
        this.radialGradientDirection = direction;
        this.colors = parseColors(colorStr);
        this.bgColor = Color.TRANSPARENT;
        // Only a non-empty border string is parsed; an unparseable one yields 0 from parseColors.
        if (!TextUtils.isEmpty(borderColorStr)) {
            int[] ints = parseColors(borderColorStr);
            this.borderColor = ints != null ? ints[0] : Color.TRANSPARENT;
        }else {
            this.borderColor = Color.TRANSPARENT;
        }
        this.gradientType = GradientType.CIRCLE;
    }

    /**
     * Each string goes through Color.parseColor, which accepts forms such as "#RRGGBB" and
     * "#AARRGGBB". An entry that fails stays 0 instead of aborting, e.g. {"#FF0000", "bad"} gives
     * {0xFFFF0000, 0}.
     */
    private int[] parseColors(String... colorStr) {
        if (colorStr == null || colorStr.length == 0) {
            return null;
        }
        int[] colors = new int[colorStr.length];
        for (int i = 0; i < colorStr.length; i++) {
            try {
                colors[i] = Color.parseColor(colorStr[i]);
            } catch (Exception e) {
            }
        }
        return colors;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GradientColor that = (GradientColor) o;
        // Compares the fields of both the linear and the radial form.
        return borderColor == that.borderColor && direction == that.direction && Arrays.equals(colors, that.colors) && Arrays.equals(positions, that.positions)
                && gradientType == that.gradientType && bgColor == that.bgColor && Objects.equals(radialGradientDirection, that.radialGradientDirection);
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Returns the internal array, so changing it also changes equals and hashCode results.
     */
    public int[] getColors() {
        return colors;
    }

    public GradientDirection getDirection() {
        return direction;
    }

    public GradientType getGradientType() {
        return gradientType;
    }

    public float[] getPositions() {
        return positions;
    }

    public RadialGradientDirection getRadialGradientDirection() {
        return radialGradientDirection;
    }

    @Override
    public int hashCode() {
        // The arrays are hashed by content with Arrays.hashCode, matching the Arrays.equals used
        // in equals.
        int result = Objects.hash(direction, borderColor, gradientType, bgColor, radialGradientDirection);
        result = 31 * result + Arrays.hashCode(colors);
        result = 31 * result + Arrays.hashCode(positions);
        return result;
    }
}
