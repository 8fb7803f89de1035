/*
 * Mutable settings for one DIY icon: a background given as an image or a gradient color, a filter
 * color, icon colors, a pattern, a size and inner scale, and a text with its own color. The two
 * background setters also set bgType, so isColorBg and isImageBg follow whichever setter ran last.
 * Until one of them runs, bgType is 0 and both checks return false.
 */
package com.jaltatia.themeiconchanger.diy.data;

import android.net.Uri;

public class DIYIcon {
    public static final int SOURCE_IMPORT = 3;
    public static final int SOURCE_APP = 4;
    public static final int BG_TYPE_IMG = 1;
    public static final int BG_TYPE_COLOR = 2;
    /**
     * Defaults to SOURCE_APP; isImport becomes true only after setSource(SOURCE_IMPORT).
     */
    private int source = SOURCE_APP;
    // 背景
    private int bgType;
    /**
     * Kept after setBgColor switches the type, so a stale uri can remain set while isColorBg is
     * true.
     */
    private Uri bgImgUri;
    private GradientColor bgColor;
    // 遮罩
    private GradientColor filterColor;
    // icon
    private GradientColor iconColor;
    private GradientColor iconLightColor;
    private IconPattern iconPattern;
    private int iconSize;
    /**
     * Defaults to 0.83 until setInnerIconScale overrides it.
     */
    private float innerIconScale = 0.83f;
    // 文字
    private String text;
    private GradientColor textColor;

    public GradientColor getBgColor() {
        return bgColor;
    }

    public Uri getBgImgUri() {
        return bgImgUri;
    }

    public int getBgType() {
        return bgType;
    }

    public GradientColor getFilterColor() {
        return filterColor;
    }

    public GradientColor getIconColor() {
        return iconColor;
    }

    public GradientColor getIconLightColor() {
        return iconLightColor;
    }

    public IconPattern getIconPattern() {
        return iconPattern;
    }

    public int getIconSize() {
        return iconSize;
    }

    public float getInnerIconScale() {
        return innerIconScale;
    }

    public String getText() {
        return text;
    }

    public GradientColor getTextColor() {
        return textColor;
    }

    public boolean isColorBg() {
        return bgType == BG_TYPE_COLOR;
    }

    public boolean isImageBg() {
        return bgType == BG_TYPE_IMG;
    }

    public boolean isImport() {
        return source == SOURCE_IMPORT;
    }

    public void setBgColor(GradientColor bgColor) {
        // Only the type flag changes; bgImgUri is not cleared.
        this.bgType = BG_TYPE_COLOR;
        this.bgColor = bgColor;
    }

    public void setBgImgUri(Uri bgImgUri) {
        // Switches the icon to an image background; any earlier bgColor stays stored.
        this.bgType = BG_TYPE_IMG;
        this.bgImgUri = bgImgUri;
    }

    public void setFilterColor(GradientColor filterColor) {
        this.filterColor = filterColor;
    }

    public void setIconColor(GradientColor iconColor) {
        this.iconColor = iconColor;
    }

    public void setIconLightColor(GradientColor iconLightColor) {
        this.iconLightColor = iconLightColor;
    }

    public void setIconPattern(IconPattern iconPattern) {
        this.iconPattern = iconPattern;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setInnerIconScale(float innerIconScale) {
        this.innerIconScale = innerIconScale;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(GradientColor textColor) {
        this.textColor = textColor;
    }
}
