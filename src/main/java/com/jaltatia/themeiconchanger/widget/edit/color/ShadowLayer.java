package com.jaltatia.themeiconchanger.widget.edit.color;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;

/**
 * A text shadow as TextView.setShadowLayer takes it: blur radius, x and y offset, colour. It is
 * parcelled with widget presets and stored as JSON by ShadowLayerConvert.
 */
public class ShadowLayer implements Parcelable {

    /**
     * No shadow: zero radius and offset, transparent colour. Callers compare against it by
     * identity.
     */
    public static final ShadowLayer NONE = new ShadowLayer(0f, 0f, 0f, 0);

    private final float radius;
    private final float dx;
    private final float dy;
    /**
     * An ARGB int; 0 is fully transparent.
     */
    @ColorInt
    private final int color;

    /**
     * No range check; the values go to setShadowLayer as given.
     */
    public ShadowLayer(float radius, float dx, float dy, @ColorInt int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }

    /**
     * Reads in the order writeToParcel writes: radius, dx, dy, color.
     */
    protected ShadowLayer(Parcel in) {
        radius = in.readFloat();
        dx = in.readFloat();
        dy = in.readFloat();
        color = in.readInt();
    }

    public float getRadius() {
        return radius;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match ShadowLayer(Parcel); a change on one side breaks every parcelled
        // preset.
        dest.writeFloat(radius);
        dest.writeFloat(dx);
        dest.writeFloat(dy);
        dest.writeInt(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShadowLayer> CREATOR = new Creator<ShadowLayer>() {
        @Override
        public ShadowLayer createFromParcel(Parcel in) {
            // Always a new object, so a parcelled NONE no longer matches NONE by identity.
            return new ShadowLayer(in);
        }

        @Override
        public ShadowLayer[] newArray(int size) {
            return new ShadowLayer[size];
        }
    };
}
