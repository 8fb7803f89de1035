package com.jaltatia.themeiconchanger.wallpaper.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallpaper category tab: the server id used to page its wallpapers (-1 is the local
 * category), its title, its code, and the preview image URL that LocalDataManager builds from
 * the code. Filled through setters when parsed from JSON.
 */
public class Category implements Parcelable {
    /**
     * 0 until setId is called; -1 marks the local category.
     */
    private long id;
    private String name;
    private String code;
    private String preUrl;

    /**
     * Needed so the JSON parser can create the object before filling it through the setters.
     */
    public Category() {
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Category(Parcel in) {
        this.id = in.readLong();
        // A null string written by writeString comes back as null, so null fields survive the
        // round trip.
        this.name = in.readString();
        this.code = in.readString();
        this.preUrl = in.readString();
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPreUrl() {
        return this.preUrl;
    }

    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Category(Parcel) reads the fields back in this order; a new field must go in the same
        // place in both.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.preUrl);
    }

    @Override
    public String toString() {
        // preUrl is left out of the text.
        return "Category{id=" + this.id + ", name='" + this.name + "', code='" + this.code + "'}";
    }
}
