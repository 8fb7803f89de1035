/*
 * Describes one theme, filled from JSON by fastjson through the setters (some renamed with
 * @JSONField), from bundled assets through createFromAssets, or from a Parcel. The two-argument
 * setName and setPreview take an English and a Chinese value and choose the displayed one through
 * ConfigInitializer.isSimplifiedChinese(), so the locale is checked when the setter runs, not when
 * a getter reads. writeToParcel and the Parcel constructor move twenty values in one fixed order.
 * The nested AdThemeInfo subclass, which carries the id "ad", is what isAd detects by type.
 */
package com.jaltatia.themeiconchanger.theme.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.theme.widget.ThemeManager;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

import app.util2.ConfigInitializer;

import math.MathUtils;

public class ThemeInfo implements Parcelable {
    /**
     * Built lazily by getAdIThemeAdInfo, then shared by every later caller.
     */
    private static ThemeInfo adIThemeAdInfo;
    public static final Parcelable.Creator<ThemeInfo> CREATOR = new Parcelable.Creator<ThemeInfo>() {
        @Override
        public ThemeInfo createFromParcel(Parcel parcel) {
            return new ThemeInfo(parcel);
        }

        @Override
        public ThemeInfo[] newArray(int size) {
            return new ThemeInfo[size];
        }
    };
    public String actMonth;
    public String actTime;
    public String actYear;
    /** The category page the theme was loaded from: its id and English name. */
    private int categoryId;
    private String categoryName;
    private String enThemeName;
    private int iconCount;
    private String id;
    private int isCharge;
    private int isCollected;
    public boolean isHide;
    public int isLimited;
    public int isReceive;
    private int isSign;
    private String lockScreenWallpaper;
    public String productCode;
    private String previewEn;
    private String previewLauncherUrl;
    private String previewWallpaper;
    private String previewZh;
    private String themeName;
    private String wallpaperPreview;
    public List<String> widgetUrls;
    private String zipUrl;

    public ThemeInfo() {
        this.isCollected = 0;
        this.isSign = 0;
    }

    /**
     * Reads must mirror writeToParcel one for one: a value added on only one side shifts every
     * field after it. The two zero assignments above are overwritten by the last two reads.
     */
    public ThemeInfo(Parcel parcel) {
        this.isCollected = 0;
        this.isSign = 0;
        this.id = parcel.readString();
        this.enThemeName = parcel.readString();
        this.previewEn = parcel.readString();
        this.previewZh = parcel.readString();
        this.wallpaperPreview = parcel.readString();
        this.lockScreenWallpaper = parcel.readString();
        this.zipUrl = parcel.readString();
        this.iconCount = parcel.readInt();
        this.themeName = parcel.readString();
        this.previewLauncherUrl = parcel.readString();
        this.previewWallpaper = parcel.readString();
        this.isCharge = parcel.readInt();
        // createStringArrayList returns null when writeStringList was given null, so widgetUrls
        // can come back null.
        this.widgetUrls = parcel.createStringArrayList();
        this.isLimited = parcel.readInt();
        this.actTime = parcel.readString();
        this.actYear = parcel.readString();
        this.actMonth = parcel.readString();
        this.productCode = parcel.readString();
        this.isCollected = parcel.readInt();
        this.isSign = parcel.readInt();
    }

    /**
     * Builds an entry for a theme packaged with the app. The preview, wallpaper preview and zip
     * locations all come from ThemeManager.getFullPath on the same assetPath, and the zip path
     * passes a null name. The name and preview go through the locale-choosing overloads, so the
     * result depends on ConfigInitializer.isSimplifiedChinese() at call time.
     */
    public static ThemeInfo createFromAssets(String id, String enName, String name, String assetPath, int iconCount) {
        ThemeInfo info = new ThemeInfo();
        info.setId(id);
        info.setName(enName, name);
        // Both previewEn and previewZh are stored, and previewLauncherUrl gets the one chosen by
        // locale.
        info.setPreview(ThemeManager.getFullPath(assetPath, "preview_en"), ThemeManager.getFullPath(assetPath, "preview_zh"));
        info.setWallpaperPreview(ThemeManager.getFullPath(assetPath, "wallpaper_preview"));
        info.setIconCount(iconCount);
        info.setZipUrl(ThemeManager.getFullPath(assetPath, null));
        return info;
    }

    /**
     * Created on the first call, and the same object is returned after that. It is a plain
     * ThemeInfo with only id set to "ad", so isAd() returns false for it.
     */
    public static ThemeInfo getAdIThemeAdInfo() {
        if (adIThemeAdInfo == null) {
            ThemeInfo adInfo = new ThemeInfo();
            adIThemeAdInfo = adInfo;
            adInfo.id = "ad";
        }

        return adIThemeAdInfo;
    }

    /**
     * Two entries are equal when both id and themeName match under TextUtils.equals, which treats
     * two nulls as equal. For example, two entries with id "12" and no themeName are equal even if
     * every other field differs.
     */
    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else {
            if (other instanceof ThemeInfo) {
                ThemeInfo info = (ThemeInfo) other;
                if (TextUtils.equals(this.id, info.id) && TextUtils.equals(this.themeName, info.themeName)) {
                    return result;
                }
            }

            result = false;
            return result;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEnThemeName() {
        return this.enThemeName;
    }

    public int getIconCount() {
        return this.iconCount;
    }

    public String getId() {
        return this.id;
    }

    public int getIsCharge() {
        return this.isCharge;
    }

    public int getIsCollected() {
        return this.isCollected;
    }

    public int getIsSign() {
        return this.isSign;
    }

    public String getLockScreenWallpaper() {
        return this.lockScreenWallpaper;
    }

    public String getName() {
        return this.themeName;
    }

    /**
     * Returns previewLauncherUrl, which is set by the JSON key previewLauncherUrl or by either
     * setPreview overload.
     */
    public String getPreview() {
        return this.previewLauncherUrl;
    }

    public String getPreviewEn() {
        return this.previewEn;
    }

    public String getPreviewZh() {
        return this.previewZh;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public String getWallpaperPreview() {
        return this.wallpaperPreview;
    }

    public String getZipUrl() {
        return this.zipUrl;
    }

    /**
     * Decided by runtime type only: an ordinary ThemeInfo whose id is "ad" still returns false.
     */
    public boolean isAd() {
        boolean ad;
        if (this instanceof ThemeInfo.AdThemeInfo) {
            ad = true;
        } else {
            ad = false;
        }

        return ad;
    }

    /**
     * Only the exact value 1 counts; 0, 2 or -1 all give false.
     */
    public boolean isLimit() {
        boolean limit;
        if (this.isLimited == 1) {
            limit = true;
        } else {
            limit = false;
        }

        return limit;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setEnThemeName(String enThemeName) {
        this.enThemeName = enThemeName;
    }

    public void setIconCount(int iconCount) {
        this.iconCount = iconCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setLockScreenWallpaper(String lockScreenWallpaper) {
        this.lockScreenWallpaper = lockScreenWallpaper;
    }

    /**
     * fastjson maps the JSON key themeName here and stores the value as given, with no locale
     * choice.
     */
    @JSONField(name = "themeName")
    public void setName(String themeName) {
        this.themeName = themeName;
    }

    /**
     * Stores both names, then replaces themeName with enThemeName unless ConfigInitializer.isSimplifiedChinese()
     * holds. The first assignment to themeName is overwritten in both branches.
     */
    public void setName(String enThemeName, String themeName) {
        this.enThemeName = enThemeName;
        this.themeName = themeName;
        if (ConfigInitializer.isSimplifiedChinese()) {
            this.themeName = themeName;
        } else {
            this.themeName = enThemeName;
        }

    }

    @JSONField(name = "previewLauncherUrl")
    public void setPreview(String previewLauncherUrl) {
        this.previewLauncherUrl = previewLauncherUrl;
    }

    /**
     * previewLauncherUrl follows the same ConfigInitializer.isSimplifiedChinese() choice as setName, using zh when
     * it holds and en otherwise.
     */
    public void setPreview(String previewEn, String previewZh) {
        this.previewEn = previewEn;
        this.previewZh = previewZh;
        if (ConfigInitializer.isSimplifiedChinese()) {
            this.previewLauncherUrl = this.previewZh;
        } else {
            this.previewLauncherUrl = this.previewEn;
        }

    }

    public void setPreviewEn(String previewEn) {
        this.previewEn = previewEn;
    }

    public void setPreviewZh(String previewZh) {
        this.previewZh = previewZh;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * The JSON key previewWallpaper is stored in wallpaperPreview, not in the field named
     * previewWallpaper, which only the Parcel constructor fills.
     */
    @JSONField(name = "previewWallpaper")
    public void setWallpaperPreview(String wallpaperPreview) {
        this.wallpaperPreview = wallpaperPreview;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    /**
     * For id "12" and themeName "Sky", the builder holds ThemeInfo{id='12', themeName='Sky',
     * enThemeName=' before MathUtils.appendToString receives enThemeName and the closing text.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ThemeInfo{id='");
        builder.append(this.id);
        builder.append('\'');
        builder.append(", themeName='");
        builder.append(this.themeName);
        builder.append('\'');
        builder.append(", enThemeName='");
        return MathUtils.appendToString(builder, this.enThemeName, "'}");
    }

    /**
     * categoryId, categoryName, isHide and isReceive are not written, so an instance rebuilt from
     * a Parcel has them at 0, null, false and 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.enThemeName);
        parcel.writeString(this.previewEn);
        parcel.writeString(this.previewZh);
        parcel.writeString(this.wallpaperPreview);
        parcel.writeString(this.lockScreenWallpaper);
        parcel.writeString(this.zipUrl);
        parcel.writeInt(this.iconCount);
        parcel.writeString(this.themeName);
        parcel.writeString(this.previewLauncherUrl);
        parcel.writeString(this.previewWallpaper);
        parcel.writeInt(this.isCharge);
        parcel.writeStringList(this.widgetUrls);
        parcel.writeInt(this.isLimited);
        parcel.writeString(this.actTime);
        parcel.writeString(this.actYear);
        parcel.writeString(this.actMonth);
        parcel.writeString(this.productCode);
        parcel.writeInt(this.isCollected);
        parcel.writeInt(this.isSign);
    }

    /**
     * Constructed with id "ad"; any two instances of this class are equal, whatever their other
     * fields hold.
     */
    public static class AdThemeInfo extends ThemeInfo {
        public AdThemeInfo() {
            this.setId("ad");
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ThemeInfo.AdThemeInfo;
        }
    }
}
