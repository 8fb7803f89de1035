/*
 * One creator class serves several widget data types, and the kind chosen at construction picks
 * the type. Both switches must cover the same kinds. An unknown kind is accepted by the
 * constructor but throws IllegalStateException on first use.
 */
package com.jaltatia.themeiconchanger.icon.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.edit.color.GradientColor;
import com.jaltatia.themeiconchanger.widget.model.CollageTemplate;
import com.jaltatia.themeiconchanger.widget.model.ProductInformation;
import com.jaltatia.themeiconchanger.widget.model.layer.DecorationLayer;
import com.jaltatia.themeiconchanger.widget.model.layer.FillLayer;
import com.jaltatia.themeiconchanger.widget.model.layer.ImageLayers;
import com.jaltatia.themeiconchanger.widget.model.layer.TextLayers;

/**
 * The Parcelable.Creator of the widget data classes; kind tells which class it makes.
 */
@SuppressWarnings("unchecked")
public final class CreatorFactory<T> implements Parcelable.Creator<T> {
    /**
     * Handled kinds are 2, 3 and 6 to 11; for example, 9 makes FillLayer objects.
     */
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public T createFromParcel(Parcel in) {
        // The cast is unchecked and erased, so a mismatched T fails only where the caller uses the
        // result. For example, CreatorFactory<TextLayers> with kind 9 throws ClassCastException
        // there.
        return (T) create(in);
    }

    /**
     * Each case calls the type's Parcel constructor, which must read fields in the order that
     * type's writeToParcel wrote them.
     */
    private Object create(Parcel in) {
        switch (kind) {
            case 2:
                return new WidgetPreset(in);
            case 3:
                return new GradientColor(in);
            case 6:
                return new CollageTemplate(in);
            case 7:
                return new ProductInformation(in);
            case 8:
                return new DecorationLayer(in);
            case 9:
                return new FillLayer(in);
            case 10:
                return new ImageLayers(in);
            case 11:
                return new TextLayers(in);
            default:
                throw new IllegalStateException("Unknown parcelable kind " + kind);
        }
    }

    @Override
    public T[] newArray(int size) {
        // The array's runtime type is the concrete class, for example GradientColor[] for kind 3,
        // so it is a real T[] only when T matches the kind.
        return (T[]) createArray(size);
    }

    /**
     * Must list the same kinds as create; a kind added to only one switch throws in the other.
     */
    private Object[] createArray(int size) {
        switch (kind) {
            case 2:
                return new WidgetPreset[size];
            case 3:
                return new GradientColor[size];
            case 6:
                return new CollageTemplate[size];
            case 7:
                return new ProductInformation[size];
            case 8:
                return new DecorationLayer[size];
            case 9:
                return new FillLayer[size];
            case 10:
                return new ImageLayers[size];
            case 11:
                return new TextLayers[size];
            default:
                throw new IllegalStateException("Unknown parcelable kind " + kind);
        }
    }
}
