/*
 * A parcelable color fill: one or more ARGB colors, optional stop positions, a border color and a
 * GradientDirection, tagged with an id. String constructors run each value through parseColors,
 * which drops entries Color.parseColor rejects, while int constructors keep the caller's array as
 * is. Equality and hashing compare colors, positions, border color and direction but ignore id, so
 * two presets with different ids and the same colors are equal. Parceling writes and reads the
 * fields in one fixed order.
 */
package com.jaltatia.themeiconchanger.widget.edit.color;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;

import com.jaltatia.themeiconchanger.icon.data.CreatorFactory;

import java.util.Arrays;
import java.util.Objects;

public class GradientColor implements Parcelable {

    /**
     * TRANSPARENT and WHITE take a border color parsed from a string; BLACK uses the varargs int
     * constructor, so its border color is 0.
     */
    public static final GradientColor TRANSPARENT = new GradientColor(0, GradientDirection.NONE, new int[]{0x00000000}, "#979797");
    public static final GradientColor WHITE = new GradientColor(1, GradientDirection.NONE, new int[]{0xFFFFFFFF}, "#979797");
    public static final GradientColor BLACK = new GradientColor(2, GradientDirection.NONE, 0xFF000000);

    private final int id;
    private final int borderColor;
    @ColorInt
    private final int[] colors;
    private GradientDirection direction;
    private final float[] positions;

    public GradientColor(int id, GradientDirection direction, String[] colors, float[] positions) {
        this.id = id;
        this.direction = direction;
        this.colors = parseColors(colors);
        this.positions = positions;
        this.borderColor = 0;
    }
    /**
     * Invalid or null entries are skipped and the survivors packed to the front, e.g. {"#FF0000",
     * "bad", "#00FF00"} gives two colors; null or empty input gives an empty array, never null.
     */
    private int[] parseColors(String... colors) {
        if (colors == null || colors.length == 0) {
            return new int[0];
        }

        int[] tempColors = new int[colors.length];
        int validCount = 0;

        for (int i = 0; i < colors.length; i++) {
            try {
                int color = Color.parseColor(colors[i]);
                tempColors[validCount++] = color;
            } catch (Exception e) {
                // Skip invalid color strings
            }
        }

        return Arrays.copyOf(tempColors, validCount);
    }

    public GradientColor(int id, GradientDirection direction, String[] colors, String borderColor) {
        this.id = id;
        this.direction = direction;
        this.colors = parseColors(colors);
        this.positions = null;
        int[] tempColors = parseColors(borderColor);
        // A border string that fails to parse, including null, leaves the border at 0.
        this.borderColor = tempColors != null && tempColors.length > 0 ? tempColors[0] : 0;
    }

    public GradientColor(int id, GradientDirection direction, String... colorStrings) {
        this.id = id;
        this.direction = direction;
        this.colors = parseColors(colorStrings);
        this.positions = null;
        this.borderColor = 0;
    }

    public GradientColor(int id, GradientDirection direction, @ColorInt int[] colors, float[] positions) {
        this.id = id;
        this.direction = direction;
        this.colors = colors;
        this.positions = positions;
        this.borderColor = 0;
    }

    public GradientColor(int id, GradientDirection direction, @ColorInt int[] colors, String borderColor) {
        this.id = id;
        this.direction = direction;
        this.colors = colors;
        this.positions = null;
        int[] borderColors = parseColors(borderColor);
        this.borderColor = borderColors != null && borderColors.length > 0 ? borderColors[0] : 0;
    }

    /**
     * The array is stored without copying, so later changes to it by the caller change this color
     * and its hash code.
     */
    public GradientColor(int id, GradientDirection direction, @ColorInt int... colors) {
        this.id = id;
        this.direction = direction;
        this.colors = colors;
        this.positions = null;
        this.borderColor = 0;
    }

    /**
     * Must read in the order writeToParcel writes: id, colors, positions, border color, then
     * direction ordinal. An ordinal outside the enum's range falls back to NONE, and colors or
     * positions come back null when null was written.
     */
    public GradientColor(Parcel in) {
        id = in.readInt();
        colors = in.createIntArray();
        positions = in.createFloatArray();
        borderColor = in.readInt();
        int directionIndex = in.readInt();
        try {
            direction = GradientDirection.values()[directionIndex];
        } catch (Exception e) {
            direction = GradientDirection.NONE;
        }
    }

    public GradientColor(int id, GradientDirection direction, int[] colors, float[] positions, int borderColor) {
        this.id = id;
        this.direction = direction;
        this.colors = colors;
        this.positions = positions;
        this.borderColor = borderColor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GradientColor other = (GradientColor) obj;
        return borderColor == other.borderColor &&
                direction == other.direction &&
                Arrays.equals(colors, other.colors) &&
                Arrays.equals(positions, other.positions);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int[] getColors() {
        return colors;
    }

    public GradientDirection getDirection() {
        return direction;
    }

    /**
     * Returns -1 when there are no colors, including when colors is null.
     */
    public int getFirstColor() {
        return isEmpty() ? -1 : colors[0];
    }

    public int getId() {
        return id;
    }

    public float[] getPositions() {
        return positions;
    }

    @Override
    public int hashCode() {
        // id is left out so that hashing stays consistent with equals.
        int result = Objects.hash(direction, borderColor);
        result = 31 * result + Arrays.hashCode(colors);
        result = 31 * result + Arrays.hashCode(positions);
        return result;
    }

    public boolean isEmpty() {
        return colors == null || colors.length == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeIntArray(colors);
        dest.writeFloatArray(positions);
        dest.writeInt(borderColor);
        dest.writeInt(direction.ordinal());
    }

    /**
     * Parcel reconstruction is delegated to CreatorFactory.
     */
    public static final Creator<GradientColor> CREATOR = new CreatorFactory(3);
}
