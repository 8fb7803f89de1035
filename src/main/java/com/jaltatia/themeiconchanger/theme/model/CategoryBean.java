/*
 * Holds a theme category's numeric id and two name strings, and moves them through Android
 * Parcels. writeToParcel writes id, category and enCategory in that order, and the Parcel
 * constructor and readFromParcel both read them back in that same order. The three must change
 * together, or values land in the wrong fields.
 */
package com.jaltatia.themeiconchanger.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryBean implements Parcelable {
    public static final int LOCAL_ID = -1;
    /**
     * Android looks this field up by name when rebuilding the object. It hands each Parcel to the
     * reading constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<CategoryBean> CREATOR = new Parcelable.Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel parcel) {
            return new CategoryBean(parcel);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };
    private String category;
    private String enCategory;
    private int id;

    public CategoryBean() {
    }

    public CategoryBean(Parcel parcel) {
        this.id = parcel.readInt();
        this.category = parcel.readString();
        this.enCategory = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategory() {
        return this.category;
    }

    public String getEnCategory() {
        return this.enCategory;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Refills an existing instance instead of building a new one, reading the same three values in
     * the same order as the constructor.
     */
    public void readFromParcel(Parcel parcel) {
        this.id = parcel.readInt();
        this.category = parcel.readString();
        this.enCategory = parcel.readString();
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEnCategory(String enCategory) {
        this.enCategory = enCategory;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.category);
        parcel.writeString(this.enCategory);
    }
}
