/*
 * Plain holder for two image strings, a default background and a selected background, which
 * PresetBgImageConvert turns into JSON and back.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

public class PresetBgImage {

    private String defaultBgImage;
    private String selectBgImage;

    /**
     * Gson can use this no-argument constructor to build instances, and PresetBgImageConvert
     * returns an instance built this way when parsing fails.
     */
    public PresetBgImage() {
    }

    public String getDefaultBgImage() {
        return defaultBgImage;
    }

    public String getSelectBgImage() {
        return selectBgImage;
    }

    public void setDefaultBgImage(String defaultBgImage) {
        this.defaultBgImage = defaultBgImage;
    }

    public void setSelectBgImage(String selectBgImage) {
        this.selectBgImage = selectBgImage;
    }

    public PresetBgImage(String defaultBgImage, String selectBgImage) {
        this.defaultBgImage = defaultBgImage;
        this.selectBgImage = selectBgImage;
    }
}
