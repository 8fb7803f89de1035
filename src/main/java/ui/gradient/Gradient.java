/*
 * Describes a colour gradient as a type code, colour list, optional stop positions, fallback
 * colour and direction, and carries it across Parcels. Constructors either take ready ARGB ints or
 * parse colour strings through parseColors, which drops entries Color.parseColor rejects.
 * writeToParcel and the Parcel constructor must keep the same field order. equals and hashCode
 * both leave type out.
 */
package ui.gradient;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.CreatorFactory;

import java.util.Arrays;
import java.util.Objects;

public final class Gradient implements Parcelable {

    /**
     * Parsed into fallbackColor by the (type, colors) constructor, so TRANSPARENT and WHITE carry
     * it.
     */
    private static final String DEFAULT_COLOR = "#979797";

    private static final String DEFAULT_COLOR_BLACK = "#C5C5C5";

    public static final Gradient TRANSPARENT = new Gradient(0, new int[]{0});
    public static final Gradient WHITE = new Gradient(1, new int[]{0xFFFFFFFF});
    public static final Gradient BLACK = new Gradient(new int[]{0xFF000000});

    public static final Creator<Gradient> CREATOR = new CreatorFactory(5);

    public final GradientAngle angle;
    public final int[] colors;
    public final int fallbackColor;
    public final int type;
    public final float[] positions;


    /**
     * Reads type, colors, positions, fallback and angle ordinal in writeToParcel's order; an
     * ordinal outside GradientAngle, e.g. 9, lands in the catch and becomes NONE.
     */
    public Gradient(Parcel in) {
        int type = in.readInt();
        int[] colors = in.createIntArray();
        float[] positions = in.createFloatArray();
        int fallbackColor = in.readInt();
        int angleInt = in.readInt();
        GradientAngle angle;
        try {
            angle = GradientAngle.values()[angleInt];
        } catch (Exception e) {
            angle = GradientAngle.NONE;
        }

        this.type = type;
        this.angle = angle;
        this.colors = colors;
        this.positions = positions;
        this.fallbackColor = fallbackColor;
    }

    /**
     * @param type THE TYPE OF THE GRADIENT
     * @param colors THE COLORS TO PAINT
     */
    public Gradient(int type, int[] colors) {
        this.type = type;
        this.angle = GradientAngle.NONE;
        this.colors = colors;
        this.positions = null;
        int[] fallback = parseColors(DEFAULT_COLOR);
        this.fallbackColor = fallback != null ? fallback[0] : 0;
    }

    public Gradient(int type, GradientAngle angle, String... colors) {
        this.type = type;
        this.angle = angle;
        // Invalid strings are dropped, so colors may be shorter than the arguments or empty.
        this.colors = parseColors(colors);
        this.positions = null;
        this.fallbackColor = 0;
    }

    /**
     * Type 20 at ANGLE_323 with the lighter #C5C5C5 fallback; strings are parsed as in
     * parseColors.
     */
    public Gradient(String[] colors) {
        this.type = 20;
        this.angle = GradientAngle.ANGLE_323;
        this.colors = parseColors(colors);
        this.positions = null;
        int[] fallback = parseColors(DEFAULT_COLOR_BLACK);
        this.fallbackColor = fallback != null ? fallback[0] : 0;
    }

    public Gradient(int... colors) {
        this.type = 2;
        this.angle = GradientAngle.NONE;
        this.colors = colors;
        this.positions = null;
        this.fallbackColor = 0;
    }

    /**
     * Fills a same-length buffer with each parsable colour in order, then trims it to the count
     * kept: {"#FF0000", "bad", "#00FF00"} gives two ints, and no input gives an empty array.
     */
    public static int[] parseColors(String... colors) {
        if (colors.length == 0) {
            return new int[0];
        }

        int[] colorsList = new int[colors.length];
        int index = 0;
        for (int i = 0; i < colors.length; i++) {
            try {
                int color = Color.parseColor(colors[i]);
                colorsList[index++] = color;
            } catch (Exception e) {
            }
        }

        return Arrays.copyOf(colorsList, index);
    }

    public int getFirstColor() {
        // Null or empty colors yield opaque white instead of failing on index 0.
        return isEmpty() ? Color.WHITE : colors[0];
    }

    public boolean isEmpty() {
        return colors == null || colors.length == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        // && binds tighter than ||, so identity alone is enough; otherwise the class and all four
        // compared fields must match, while type is left out, as in hashCode.
        return this == that
                || (that != null && getClass() == that.getClass())
                && (fallbackColor == ((Gradient) that).fallbackColor
                && angle == ((Gradient) that).angle
                && Arrays.equals(colors, ((Gradient) that).colors)
                && Arrays.equals(positions, ((Gradient) that).positions));
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(angle, fallbackColor);
        result = 31 * result + Arrays.hashCode(colors);
        result = 31 * result + Arrays.hashCode(positions);
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.type);
        parcel.writeIntArray(this.colors);
        parcel.writeFloatArray(this.positions);
        parcel.writeInt(this.fallbackColor);
        // The ordinal ties the Parcel to the enum's declaration order; angle must be non-null
        // here.
        parcel.writeInt(this.angle.ordinal());
    }
}
