/*
 * Holds one theme record as plain data: most fields are private and reached through getter and
 * setter pairs, a few are public and read or written directly, and toString prints the values for
 * logging. Nothing here validates, parses or converts a value. Each value stays exactly as it was
 * set, with ints defaulting to 0 and strings and lists to null until assigned.
 */
package com.jaltatia.themeiconchanger.base.sign.bean;

import java.util.List;

/**
 * Declares no constructor, so an instance starts empty and is filled field by field through the
 * setters or direct public field access.
 */
public class SignThemeInfo {

    private int id;// 主题id
    private String themeName;//名称
    private String zipUrlIos;//ios主题地址
    private String zipUrlAndroid;//android主题地址
    /**
     * The icon counts are stored per platform and set independently; nothing here keeps them in
     * step with each other or with the archive addresses above.
     */
    private int iconCountAndroid;
    private int iconCountIos;
    /**
     * The four preview fields pair a language suffix (Zh or En) with a platform suffix, so a
     * reader must choose both. No fallback from one language or platform to another exists here.
     */
    private String previewLauncherZhIos;
    private String previewLauncherZhAndroid;
    private String previewLauncherEnIos;
    private String previewLauncherEnAndroid;
    private String wallpaper;
    private String lockScreenWallpaper;
    /**
     * Held by reference: setWidgetUrls keeps the list it is given and getWidgetUrls returns that
     * same list, so edits through either side change this object. multiLang behaves the same way.
     */
    private List<String> widgetUrls;
    /**
     * createTime and updateTime are raw strings; no format is enforced and no parsing or
     * comparison is done here.
     */
    private String createTime;
    private String updateTime;
    /**
     * actTime, isLimited, isReceive, actYear and actMonth have no accessors, so callers read and
     * assign these fields directly.
     */
    public String actTime;
    /**
     * isLimited is a String, unlike the int flags, so it is compared as text rather than as a
     * number.
     */
    public String isLimited;
    public int isReceive;
    private List<String> multiLang;
    public String actYear;
    public String actMonth;
    /**
     * isCollected, isCharge and isSign are plain ints with no range check; this class never turns
     * them into booleans.
     */
    private int isCollected;
    private String productCode;
    private int isCharge;
    private int isSign;


    public String getCreateTime() {
        return createTime;
    }

    public int getIconCountAndroid() {
        return iconCountAndroid;
    }

    public int getIconCountIos() {
        return iconCountIos;
    }

    public int getId() {
        return id;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public int getIsSign() {
        return isSign;
    }

    public String getLockScreenWallpaper() {
        return lockScreenWallpaper;
    }

    public List<String> getMultiLang() {
        return multiLang;
    }

    public String getPreviewLauncherEnAndroid() {
        return previewLauncherEnAndroid;
    }

    public String getPreviewLauncherEnIos() {
        return previewLauncherEnIos;
    }

    public String getPreviewLauncherZhAndroid() {
        return previewLauncherZhAndroid;
    }

    public String getPreviewLauncherZhIos() {
        return previewLauncherZhIos;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public List<String> getWidgetUrls() {
        return widgetUrls;
    }

    public String getZipUrlAndroid() {
        return zipUrlAndroid;
    }

    public String getZipUrlIos() {
        return zipUrlIos;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIconCountAndroid(int iconCountAndroid) {
        this.iconCountAndroid = iconCountAndroid;
    }

    public void setIconCountIos(int iconCountIos) {
        this.iconCountIos = iconCountIos;
    }

    public void setId(int id) {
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

    public void setMultiLang(List<String> multiLang) {
        this.multiLang = multiLang;
    }

    public void setPreviewLauncherEnAndroid(String previewLauncherEnAndroid) {
        this.previewLauncherEnAndroid = previewLauncherEnAndroid;
    }

    public void setPreviewLauncherEnIos(String previewLauncherEnIos) {
        this.previewLauncherEnIos = previewLauncherEnIos;
    }

    public void setPreviewLauncherZhAndroid(String previewLauncherZhAndroid) {
        this.previewLauncherZhAndroid = previewLauncherZhAndroid;
    }

    public void setPreviewLauncherZhIos(String previewLauncherZhIos) {
        this.previewLauncherZhIos = previewLauncherZhIos;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public void setWidgetUrls(List<String> widgetUrls) {
        this.widgetUrls = widgetUrls;
    }

    public void setZipUrlAndroid(String zipUrlAndroid) {
        this.zipUrlAndroid = zipUrlAndroid;
    }

    public void setZipUrlIos(String zipUrlIos) {
        this.zipUrlIos = zipUrlIos;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while numbers and lists are printed bare; a
        // null value prints as the word null. isReceive is the one field not included.
        return "SignThemeInfo{" +
                "id=" + id +
                ", themeName='" + themeName + '\'' +
                ", zipUrlIos='" + zipUrlIos + '\'' +
                ", zipUrlAndroid='" + zipUrlAndroid + '\'' +
                ", iconCountAndroid=" + iconCountAndroid +
                ", iconCountIos=" + iconCountIos +
                ", previewLauncherZhIos='" + previewLauncherZhIos + '\'' +
                ", previewLauncherZhAndroid='" + previewLauncherZhAndroid + '\'' +
                ", previewLauncherEnIos='" + previewLauncherEnIos + '\'' +
                ", previewLauncherEnAndroid='" + previewLauncherEnAndroid + '\'' +
                ", wallpaper='" + wallpaper + '\'' +
                ", lockScreenWallpaper='" + lockScreenWallpaper + '\'' +
                ", widgetUrls=" + widgetUrls +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", actTime='" + actTime + '\'' +
                ", isLimited='" + isLimited + '\'' +
                ", multiLang=" + multiLang +
                ", actYear='" + actYear + '\'' +
                ", actMonth='" + actMonth + '\'' +
                ", isCollected=" + isCollected +
                ", productCode='" + productCode + '\'' +
                ", isCharge=" + isCharge +
                ", isSign=" + isSign +
                '}';
    }
}
