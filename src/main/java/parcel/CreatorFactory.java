/*
 * createFromParcel and newArray both dispatch on the same kind, so one instance serves exactly one
 * class. T must be the class that kind picks: the casts here are unchecked, so a mismatch shows up
 * only where the caller uses the value. Each class but WidgetSuitData reads itself through its own
 * Parcel constructor.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.collage.ColorLayer;
import app.collage.ImageCell;
import app.collage.PicLayer;
import app.collage.TextLayer;
import app.iconpack.IconItem;
import app.template.CollageTemplate;
import app.template.ProductInfo2;
import app.template.TemplateInfo;
import app.widget.model.WidgetConfig;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtra;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData;
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitShape;

import java.util.ArrayList;

import ui.gradient.Gradient;

/**
 * The Parcelable.Creator of the app's parcelable classes; kind tells which class it makes.
 */
@SuppressWarnings("unchecked")
public final class CreatorFactory<T> implements Parcelable.Creator<T> {
    /**
     * Kinds handled are 1 to 5, 7 to 15 and 29. The constructor accepts any value; an unhandled
     * one such as 6 throws IllegalStateException only when create or newArray is called.
     */
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public T createFromParcel(Parcel in) {
        return (T) create(in);
    }

    private Object create(Parcel in) {
        // Each case starts reading at the parcel's current position, so the parcel must hold
        // exactly what that class's writeToParcel wrote.
        switch (kind) {
            case 1:
                return new IconPackageInfo(in);
            case 2:
                return new IconItem(in);
            case 3:
                return new WidgetExtra(in);
            case 4:
                return new WidgetConfig(in);
            case 5:
                return new Gradient(in);
            case 7:
                return new TemplateInfo(in);
            case 8:
                return new CollageTemplate(in);
            case 9:
                return new ProductInfo2(in);
            case 10:
                return new PicLayer(in);
            case 11:
                return new ColorLayer(in);
            case 12:
                return new ImageCell(in);
            case 13:
                return new TextLayer(in);
            case 14:
                return new PhotoFramePackage(in);
            case 15:
                // WidgetSuitData is read field by field here and passed whole to its constructor.
                return readWidgetSuitData(in);
            case 29:
                return new PickerInfo(in);
            default:
                throw new IllegalStateException("Unknown parcelable kind " + kind);
        }
    }

    /**
     * Reads in the order WidgetSuitData.writeToParcel writes: style, both urls, vipWidget, a 0/1
     * flag for the list (0 keeps it null), its size and items, then orderWeight.
     */
    private static WidgetSuitData readWidgetSuitData(Parcel in) {
        int style = in.readInt();
        String wallpaperUrl = in.readString();
        String wallpaperPreUrl = in.readString();
        int vipWidget = in.readInt();
        ArrayList<WidgetSuitShape> list = null;
        // Example: a list of two shapes was written as 1, then 2, then two parcelables. A null
        // list was written as a single 0 with no size, so the next int read here is orderWeight.
        if (in.readInt() != 0) {
            int size = in.readInt();
            // The size is the initial capacity; a negative size makes ArrayList throw
            // IllegalArgumentException.
            list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // The class loader lets readParcelable find the shape class named in the parcel.
                list.add(in.readParcelable(WidgetSuitShape.class.getClassLoader()));
            }
        }
        int orderWeight = in.readInt();
        return new WidgetSuitData(style, wallpaperUrl, wallpaperPreUrl, vipWidget, list, orderWeight);
    }

    @Override
    public T[] newArray(int size) {
        // Uses the same kind table as create, so the array's component type matches the objects
        // createFromParcel returns.
        return (T[]) createArray(size);
    }

    private Object[] createArray(int size) {
        switch (kind) {
            case 1:
                return new IconPackageInfo[size];
            case 2:
                return new IconItem[size];
            case 3:
                return new WidgetExtra[size];
            case 4:
                return new WidgetConfig[size];
            case 5:
                return new Gradient[size];
            case 7:
                return new TemplateInfo[size];
            case 8:
                return new CollageTemplate[size];
            case 9:
                return new ProductInfo2[size];
            case 10:
                return new PicLayer[size];
            case 11:
                return new ColorLayer[size];
            case 12:
                return new ImageCell[size];
            case 13:
                return new TextLayer[size];
            case 14:
                return new PhotoFramePackage[size];
            case 15:
                return new WidgetSuitData[size];
            case 29:
                return new PickerInfo[size];
            default:
                throw new IllegalStateException("Unknown parcelable kind " + kind);
        }
    }
}
