/*
 * Restores a collage layer or cell from a Parcel, choosing the class by type, and reattaches the
 * owner that the parcelled data does not carry.
 */
package app.collage;

import android.os.Parcel;
import android.os.Parcelable;

import app.template.ProductInfo2;

public final class TypedParcelCreator implements Parcelable.Creator {
    // 0: PicLayer, 1: ImageCell, anything else: TextLayer
    public final int type;
    public final ProductInfo2 owner;

    @Override
    public Object createFromParcel(Parcel source) {
        switch (type) {
            case 0:
                PicLayer layer = new PicLayer(source);
                // PicLayer's Parcel constructor leaves owner null, so it is set here.
                layer.owner = owner;
                return layer;
            case 1:
                ImageCell imageCell = new ImageCell(source);
                // ImageCell needs owner for loadBitmap, which reads owner.fromAssets.
                imageCell.owner = owner;
                return imageCell;
            default:
                // TextLayer has no owner field, so nothing is attached.
                TextLayer parcelable = new TextLayer(source);
                return parcelable;
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Uses the same type mapping as createFromParcel so arrays match the objects created.
        switch (type) {
            case 0:
                return new PicLayer[size];
            case 1:
                return new ImageCell[size];
            default:
                return new TextLayer[size];
        }
    }

    public TypedParcelCreator(ProductInfo2 owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
