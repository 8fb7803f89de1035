/*
 * Parcelable creator that rebuilds WidgetSuitShape objects from a Parcel and allocates typed
 * arrays of them, as Android unparceling requires.
 */
package widget.suit;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitShape;

public final class WidgetSuitShapeCreator implements Parcelable.Creator {

    public WidgetSuitShapeCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new WidgetSuitShape(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WidgetSuitShape[size];
    }

}
