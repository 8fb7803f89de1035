/*
 * Carries sign-in result fields between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel must handle the fields in the same order, because CREATOR rebuilds each
 * instance through that constructor.
 */
package com.jaltatia.themeiconchanger.sub.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SignSucObj implements Parcelable {
    public String signDay;
    public int awardType;
    public int nowAwardType;
    public String needDay;
    public String themeName;
    public String curVoucherQty;
    public boolean isReceiveAll;


    public SignSucObj() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so isReceiveAll comes before curVoucherQty
     * here, unlike the order the fields are declared in.
     */
    public SignSucObj(Parcel in) {
        signDay = in.readString();
        awardType = in.readInt();
        nowAwardType = in.readInt();
        needDay = in.readString();
        themeName = in.readString();
        isReceiveAll = in.readByte() != 0;
        curVoucherQty = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.signDay);
        dest.writeInt(this.awardType);
        dest.writeInt(this.nowAwardType);
        dest.writeString(this.needDay);
        dest.writeString(this.themeName);
        // Writes the boolean as one byte, 1 for true and 0 for false, which the constructor turns
        // back into a boolean by testing for nonzero.
        dest.writeByte(this.isReceiveAll ? (byte) 1 : (byte) 0);
        dest.writeString(this.curVoucherQty);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild instances from a Parcel and to allocate arrays of them.
     */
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
