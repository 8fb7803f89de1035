/*
 * Describes one wallpaper item (its id, URLs, high and width values, category, name and flags) and
 * passes it between Android components as a Parcelable. writeToParcel and both read paths use one
 * fixed field order. The imageSet list nests further WallpaperBean items through the same CREATOR,
 * so a set travels together with its members. The AdWallpaper subclass marks advertisement entries
 * in a list, and isAd tests for it by type alone.
 */
package com.jaltatia.themeiconchanger.wallpaper.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.media.p;

public class WallpaperBean implements Parcelable {
    private String categoryCode;
    private int high;
    private long id;
    private List<WallpaperBean> imageSet;
    private int imageSetId;
    private String imageUrl;
    private boolean isImageSet;
    private boolean isOnline;
    private boolean isVip;
    /**
     * isHide is public and is never written to or read from the parcel, so a freshly unparcelled
     * item has it false.
     */
    public boolean isHide;
    private String movUrl;
    private String name;

    private String preUrl;
    private int random;
    private String type;
    private String url;
    private int width;

    /**
     * CREATOR rebuilds each item through the Parcel constructor and is also used to decode the
     * nested imageSet list.
     */
    public static final Creator<WallpaperBean> CREATOR = new Creator<WallpaperBean>() {
        @Override
        public WallpaperBean createFromParcel(Parcel in) {
            return new WallpaperBean(in);
        }

        @Override
        public WallpaperBean[] newArray(int size) {
            return new WallpaperBean[size];
        }
    };

    public static class AdWallpaper extends WallpaperBean {
        @Override
        public boolean equals(Object o) {
            // Any two AdWallpaper instances are equal whatever their fields, so
            // List.remove(Object) or indexOf on an ad matches the first ad in the list.
            return o instanceof AdWallpaper;
        }
    }

    /**
     * Defaults are random 1, online, not a set, and an empty mutable imageSet, so a new item's
     * getImageSet is not null.
     */
    public WallpaperBean() {
        this.random = 1;
        this.isOnline = true;
        this.isImageSet = false;
        this.imageSet = new ArrayList<>();
    }

    /**
     * Sets the same defaults, then reads each field in the exact order writeToParcel wrote it;
     * reading even one field out of order shifts every later value.
     */
    public WallpaperBean(Parcel in) {
        this.random = 1;
        this.isOnline = true;
        this.isImageSet = false;
        this.imageSet = new ArrayList<>();
        this.id = in.readLong();
        this.imageSetId = in.readInt();
        this.random = in.readInt();
        this.preUrl = in.readString();
        this.url = in.readString();
        this.type = in.readString();
        this.movUrl = in.readString();
        // Each boolean travels as one byte: 1 for true, 0 for false, and any non-zero byte reads
        // back as true.
        this.isOnline = in.readByte() != 0;
        this.high = in.readInt();
        this.width = in.readInt();
        this.isImageSet = in.readByte() != 0;
        // A null imageSet that was written comes back null here, replacing the empty default list.
        this.imageSet = in.createTypedArrayList(CREATOR);
        this.name = in.readString();
        this.categoryCode = in.readString();
        this.isVip = in.readByte() != 0;
        this.imageUrl = in.readString();
    }

    /**
     * Refills an existing item in the same field order but without resetting defaults first, so
     * isHide and any other field not in the parcel keep their current values.
     */
    public void readFromParcel(Parcel in) {
        this.id = in.readLong();
        this.imageSetId = in.readInt();
        this.random = in.readInt();
        this.preUrl = in.readString();
        this.url = in.readString();
        this.type = in.readString();
        this.movUrl = in.readString();
        this.isOnline = in.readByte() != 0;
        this.high = in.readInt();
        this.width = in.readInt();
        this.isImageSet = in.readByte() != 0;
        this.imageSet = in.createTypedArrayList(CREATOR);
        this.name = in.readString();
        this.categoryCode = in.readString();
        this.isVip = in.readByte() != 0;
        this.imageUrl = in.readString();
    }

    public String getCategoryCode() {
        return this.categoryCode;
    }

    public int getHigh() {
        return this.high;
    }

    public long getId() {
        return this.id;
    }

    public List<WallpaperBean> getImageSet() {
        return this.imageSet;
    }

    public int getImageSetId() {
        return this.imageSetId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getMovUrl() {
        return this.movUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getPreUrl() {
        return this.preUrl;
    }

    public int getRandom() {
        return this.random;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isAd() {
        // True only for AdWallpaper instances; no field affects the answer.
        return this instanceof AdWallpaper;
    }

    public boolean isImageSet() {
        return this.isImageSet;
    }

    public boolean isOnline() {
        return this.isOnline;
    }

    public boolean isVip() {
        return this.isVip;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageSet(List<WallpaperBean> imageSet) {
        this.imageSet = imageSet;
    }

    /**
     * This overload sets only the isImageSet flag, while the List overload replaces the members;
     * neither one updates the other.
     */
    public void setImageSet(boolean isImageSet) {
        this.isImageSet = isImageSet;
    }

    public void setImageSetId(int imageSetId) {
        this.imageSetId = imageSetId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMovUrl(String movUrl) {
        this.movUrl = movUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.isOnline = online;
    }

    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }

    public void setRandom(int random) {
        this.random = random;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVip(boolean vip) {
        this.isVip = vip;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Prints most fields but leaves out isVip, imageUrl and isHide.
        return p.q(new StringBuilder("WallpaperBean{id=").append(this.id).append(", imageSetId=").append(this.imageSetId)
                .append(", random=").append(this.random).append(", preUrl='").append(this.preUrl).append("', url='").append(this.url)
                .append("', type='").append(this.type).append("', movUrl='").append(this.movUrl).append("', isOnline=")
                .append(this.isOnline).append(", high=").append(this.high).append(", width=").append(this.width)
                .append(", isImageSet=").append(this.isImageSet).append(", imageSet=").append(this.imageSet).append(", name='")
                .append(this.name).append("', categoryCode='"), this.categoryCode, "'}");
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. Adding or moving a field means changing the
        // Parcel constructor and readFromParcel in the same way, and both sides must use the same
        // class definition.
        dest.writeLong(this.id);
        dest.writeInt(this.imageSetId);
        dest.writeInt(this.random);
        dest.writeString(this.preUrl);
        dest.writeString(this.url);
        dest.writeString(this.type);
        dest.writeString(this.movUrl);
        dest.writeByte((byte) (this.isOnline ? 1 : 0));
        dest.writeInt(this.high);
        dest.writeInt(this.width);
        dest.writeByte((byte) (this.isImageSet ? 1 : 0));
        // writeTypedList writes the list length and then each member through its own
        // writeToParcel, so a set's members are written recursively.
        dest.writeTypedList(this.imageSet);
        dest.writeString(this.name);
        dest.writeString(this.categoryCode);
        dest.writeByte((byte) (this.isVip ? 1 : 0));
        dest.writeString(this.imageUrl);
    }
}
