/*
 * Describes one icon package and carries it between Android components as a Parcelable, while
 * fastjson fills it through the annotated setters. The JSON numeric id is stored as a string, and
 * the display name comes from imageName with enImageName as the fallback. writeToParcel and the
 * Parcel constructor handle the same ten fields in the same order, so a field added to one must be
 * added to the other at the same position.
 */
package com.jaltatia.themeiconchanger.icon.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import parcel.CreatorFactory;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

import app.util2.ConfigInitializer;

import app.iconpack.IconItem;

import app.iconpack.DownloadState;

public class IconPackageInfo implements Parcelable {
    /**
     * Not written to the Parcel, so it is null after a round trip; isHide likewise comes back
     * false.
     */
    public DownloadState state;

    public String id;
    public int iconCount;
    /**
     * 描述中文名称
     */
    private String imageName;
    private String enImageName;
    public List<IconItem> iconList;
    public List<String> unavailableNameList;
    public String zipUrl;
    private String preview;
    private int isCharge;

    public String productCode;

    // 广告
    private static IconPackageInfo adInfo;

    /**
     * Lazily builds one shared entry with id "ad" and all other fields empty, and returns that
     * same object on every later call.
     */
    public static IconPackageInfo getAdInfo() {
        if (adInfo == null) {
            adInfo = new IconPackageInfo();
            adInfo.id = "ad";
        }
        return adInfo;
    }

    public boolean isHide;

    public IconPackageInfo() {

    }

    public String getEnImageName() {
        return enImageName;
    }

    public int getIconCount() {
        return iconCount;
    }

    public String getImageName() {
        return imageName;
    }

    public int getIsCharge() {
        return isCharge;
    }

    /**
     * A null or empty imageName falls through to enImageName; for example, imageName "" with
     * enImageName "Cat" gives "Cat".
     */
    public String getName() {
        if (!TextUtils.isEmpty(imageName)) {
            return imageName;
        }
        return enImageName;
    }

    public String getPreview() {
        return preview;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setEnImageName(String enImageName) {
        this.enImageName = enImageName;
    }

    public void setIconCount(int iconCount) {
        this.iconCount = iconCount;
    }

    /**
     * Takes the JSON id as an int and stores its decimal text, so 42 becomes "42".
     */
    @JSONField(name = "id")
    public void setId(int id) {
        this.id = String.valueOf(id);
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    @JSONField(name = "imageName")
    public void setName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Keeps both names, then overwrites imageName with the one for the current language. With
     * simplified Chinese off, setName("A", "B") leaves both imageName and enImageName as "B".
     */
    public void setName(String imageName, String enImageName) {
        this.imageName = imageName;
        this.enImageName = enImageName;
        if (ConfigInitializer.isSimplifiedChinese()) {
            this.imageName = imageName;
        } else {
            this.imageName = enImageName;
        }
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    @Override
    public String toString() {
        return "IconPackageInfo{" +
                "state=" + state +
                ", id='" + id + '\'' +
                ", iconCount=" + iconCount +
                ", imageName='" + imageName + '\'' +
                ", enImageName='" + enImageName + '\'' +
                ", iconList=" + iconList +
                ", zipUrl='" + zipUrl + '\'' +
                ", preview='" + preview + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the constructor's read order: id, productCode, count, icons,
        // unavailable names, zip URL, English name, name, preview, charge flag.
        dest.writeString(this.id);
        dest.writeString(this.productCode);
        dest.writeInt(this.iconCount);
        dest.writeTypedList(this.iconList);
        dest.writeStringList(this.unavailableNameList);
        dest.writeString(this.zipUrl);
        dest.writeString(this.enImageName);
        dest.writeString(this.imageName);
        dest.writeString(this.preview);
        dest.writeInt(this.isCharge);
    }

    public IconPackageInfo(Parcel in) {
        this.id = in.readString();
        this.productCode = in.readString();
        this.iconCount = in.readInt();
        this.iconList = in.createTypedArrayList(IconItem.CREATOR);
        this.unavailableNameList = in.createStringArrayList();
        this.zipUrl = in.readString();
        this.enImageName = in.readString();
        this.imageName = in.readString();
        this.preview = in.readString();
        this.isCharge = in.readInt();
    }

    public static final Creator<IconPackageInfo> CREATOR = new CreatorFactory(1);
}
