/*
 * createFromParcel builds the layer class that kind picks through its Parcel constructor, then
 * attaches the stored ProductInformation with that class's static setTemplate; newArray returns an
 * array whose runtime class is that same layer class. The casts to T are unchecked, so a creator
 * is only correct when T is the class its kind picks.
 */
package com.jaltatia.themeiconchanger.widget.model.layer;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.themeiconchanger.widget.model.ProductInformation;

/**
 * Parcelable.Creator of the collage layers that also hands each layer read from a Parcel the
 * template it belongs to, which is not parcelled. kind tells the layer class: 0 DecorationLayer,
 * 1 FillLayer, 2 ImageLayers, 3 TextLayers.
 */
@SuppressWarnings("unchecked")
final class TemplateCreator<T> implements Parcelable.Creator<T> {
    /**
     * Fixed for the creator's life; the constructor does not check it, so a kind outside 0 to 3
     * only fails, with IllegalStateException, when a layer or an array is first requested.
     */
    private final int kind;
    private final ProductInformation information;

    TemplateCreator(int kind, ProductInformation information) {
        this.kind = kind;
        this.information = information;
    }

    @Override
    public T createFromParcel(Parcel in) {
        // Each branch lets the layer read its own fields from the Parcel first and only then calls
        // setTemplate.
        switch (kind) {
            case 0: {
                DecorationLayer layer = new DecorationLayer(in);
                DecorationLayer.setTemplate(layer, information);
                return (T) layer;
            }
            case 1: {
                FillLayer layer = new FillLayer(in);
                FillLayer.setTemplate(layer, information);
                return (T) layer;
            }
            case 2: {
                ImageLayers layer = new ImageLayers(in);
                ImageLayers.setTemplate(layer, information);
                return (T) layer;
            }
            case 3: {
                TextLayers layer = new TextLayers(in);
                TextLayers.setTemplate(layer, information);
                return (T) layer;
            }
            default:
                throw new IllegalStateException("Unknown layer kind " + kind);
        }
    }

    @Override
    public T[] newArray(int size) {
        switch (kind) {
            case 0:
                return (T[]) new DecorationLayer[size];
            case 1:
                return (T[]) new FillLayer[size];
            case 2:
                return (T[]) new ImageLayers[size];
            case 3:
                return (T[]) new TextLayers[size];
            default:
                throw new IllegalStateException("Unknown layer kind " + kind);
        }
    }
}
