/*
 * Rebuilds PhotoFramePackage.Configuration objects from a Parcel through its Parcel constructor,
 * and makes typed arrays. Configuration.CREATOR points here, so readParcelable calls end up in
 * this class.
 */
package com.jaltatia.themeiconchanger.widget.module.photoframe.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new PhotoFramePackage.Configuration(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PhotoFramePackage.Configuration[size];
    }
}
