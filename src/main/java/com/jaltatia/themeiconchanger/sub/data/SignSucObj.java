/*
 * Carries seven fields between Android components as a Parcelable. writeToParcel writes the fields
 * in a fixed order, and the Parcel constructor reads them back in exactly that order, so any
 * added, removed or reordered field must change in both places. CREATOR is how the framework
 * rebuilds instances and arrays from a Parcel.
 */
package com.jaltatia.themeiconchanger.sub.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SignSucObj implements Parcelable {

    public String signDay;
    public int awardType;
    public int nowAwardType;
    public String needDay;
    public String themeName;
    public boolean isReceiveAll;
    public String curVoucherQty;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.signDay);
        dest.writeInt(this.awardType);
        dest.writeInt(this.nowAwardType);
        dest.writeString(this.needDay);
        dest.writeString(this.themeName);
        // Parcel has no boolean writer here, so the flag is stored as one byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.isReceiveAll ? (byte) 1 : (byte) 0);
        dest.writeString(this.curVoucherQty);
    }

    public SignSucObj() {
    }

    public SignSucObj(Parcel in) {
        this.signDay = in.readString();
        this.awardType = in.readInt();
        this.nowAwardType = in.readInt();
        this.needDay = in.readString();
        this.themeName = in.readString();
        // Any nonzero byte reads back as true, so a written 1 restores true and 0 restores false.
        this.isReceiveAll = in.readByte() != 0;
        this.curVoucherQty = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    public static final Creator<SignSucObj> CREATOR = new Creator<SignSucObj>() {
        @Override
        public SignSucObj createFromParcel(Parcel source) {
            return new SignSucObj(source);
        }

        @Override
        public SignSucObj[] newArray(int size) {
            return new SignSucObj[size];
        }
    };
}
