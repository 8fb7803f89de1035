/*
 * Lists the ad slots the app places, pairing each constant with an id string and a configName that
 * other code reads through the public fields or getters. Most constants use their own name as
 * configName; three do not.
 */
package com.base.compact.ad;

import androidx.annotation.Keep;

@Keep
public enum AdPosition {

    HOME_ICON_CATEGORY("YOUR_AD_POSITION_ID_1", "HOME_ICON_CATEGORY"),
    /**
     * 开屏广告
     */
    SPLASH("YOUR_AD_POSITION_ID_2", "SPLASH"),
    /**
     * 首页主题推荐列表
     */
    HOME_THEME_CATEGORY("YOUR_AD_POSITION_ID_3", "HOME_THEME_CATEGORY"),
    /**
     * 常规图标列表广告
     */
    ICON_LIST_AD("YOUR_AD_POSITION_ID_4", "ICON_LIST"),
    /**
     * Shares configName ICON_LIST with ICON_LIST_AD, and its id string with
     * WIDGET_IMAGE_PICKER_AD.
     */
    ICON_LIST_FIRST_AD("YOUR_AD_POSITION_ID_5", "ICON_LIST"),
    /**
     * 图片小部件选择原图广告
     */
    WIDGET_IMAGE_PICKER_AD("YOUR_AD_POSITION_ID_5", "WIDGET_IMAGE_PICKER_AD"),
    /**
     * Has the same id string as DIY_SET_NAME_AD.
     */
    WIDGET_TEMPLATE_AD("YOUR_AD_POSITION_ID_6", "WIDGET_TEMPLATE_AD"),
    /**
     * DIY设置主题名称广告
     */
    DIY_SET_NAME_AD("YOUR_AD_POSITION_ID_6", "DIY_SET_NAME_AD"),
    /**
     * [自定义页插屏]
     */
    ICON_CUSTOM_PAGE_AD("YOUR_AD_POSITION_ID_7", "ICON_CUSTOM_PAGE_AD"),
    /**
     * DIY激励视频
     */
    DIY_INCENTIVE_VIDEO("YOUR_AD_POSITION_ID_8", "DIY_INCENTIVE_VIDEO"),
    /**
     * [使用主题激励视频]
     */
    USE_ICON_THEME_INCENTIVE_VIDEO("YOUR_AD_POSITION_ID_9", "USE_ICON_THEME_INCENTIVE_VIDEOS"),
    /**
     * [主题查看大图插屏广告]
     */
    THEME_DETAIL_INTERSTITIAL_SID("YOUR_AD_POSITION_ID_10", "THEME_DETAIL_INTERSTITIAL_SID");

    public final String id;
    public final String configName;

    /**
     * Both values are assigned once here and are final, so each constant's pair never changes.
     */
    AdPosition(String id, String configName) {
        this.id = id;
        this.configName = configName;
    }

    public final String getId() {
        return id;
    }

    public final String getConfigName() {
        return configName;
    }

}
