/*
 * Bundles a list of ThemeInfo items, a position and a finished-award flag so they can travel
 * through an Android Parcel. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order: list, then int, then byte. Otherwise the reader takes bytes from the wrong
 * field.
 */
package com.jaltatia.themeiconchanger.base.sign.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import java.util.ArrayList;

public class ThemePreviewObj implements Parcelable {
    public ArrayList<ThemeInfo> themeInfos;
    public int position;
    public boolean isFinishAward;

    public ThemePreviewObj() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(themeInfos);
        dest.writeInt(position);
        // The boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (isFinishAward ? 1 : 0));
    }

    public ThemePreviewObj(Parcel in) {
        this.themeInfos = in.createTypedArrayList(ThemeInfo.CREATOR);
        this.position = in.readInt();
        this.isFinishAward = in.readByte() != 0;
    }

    public static final Creator<ThemePreviewObj> CREATOR = new Creator<ThemePreviewObj>() {
        @Override
        public ThemePreviewObj createFromParcel(Parcel source) {
            return new ThemePreviewObj(source);
        }

        @Override
        public ThemePreviewObj[] newArray(int size) {
            return new ThemePreviewObj[size];
        }
    };
}
