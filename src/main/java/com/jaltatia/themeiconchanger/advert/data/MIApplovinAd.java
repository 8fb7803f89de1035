/*
 * Holds string constants for the ad layer: lowercase placement keys such as "appopen" and
 * "unlockprotheme", SDK app and device identifiers, and ad-unit identifiers grouped by screen.
 * MIAdAttrManager.AdType reads several of the unit constants as its adId. Some fields here are
 * aliases of others, so editing one value can change several ad types at once.
 */
package com.jaltatia.themeiconchanger.advert.data;

public class MIApplovinAd {
    public static final String APPOPEN = "appopen";
    /**
     * The constant name and its string differ: HOMENATIVE carries "feednative", so search by value
     * when tracing where it is sent.
     */
    public static final String HOMENATIVE = "feednative";
    public static final String POPUPWINDOWAFTERLAUNCH = "popupwindowafterlaunch";
    public static final String EDITWIDGETPAGE = "editwidgetpage";
    public static final String WIDGETPAGENATIVE = "widgetpagenative";
    public static final String SLIDETHEME = "slidetheme";
    public static final String UNLOCKPROWALLPAPER = "unlockprowallpaper";
    public static final String THEMENATIVEWATERFALL = "themenativewaterfall";
    public static final String UNLOCKPROTHEME = "unlockprotheme";
    public static final String SAVEICONPACK = "saveiconpack";
    public static final String SELECTIMAGENATIVE = "selectimagenative";
    public static final String UNLOCKWIDGETSET = "unlockwidgetset";
    public static final String UNLOCKWALLPAPER = "unlockwallpaper";
    public static final String HOMEPAGEICONWATERFALL = "homepageIconWaterfall";
    public static final String ENTERCUSTOMIZEPAGE = "entercustomizepage";
    public static final String UNLOCKMATERIALS = "unlockmaterials";
    public static final String THEMEACTIVITY = "themeactivity";
    public static final String AD_CHANNEL = "mopub";

    public static final String ADMOB_TEST_DEVICE = "YOUR_TEST_DEVICE_ID";
    public static final String ADMOB_URL = "http://unkown";
    public static final String VUNGLE_APP_ID = "YOUR_VUNGLE_APP_ID";
    public static final String PANGLE_APP_ID = "YOUR_PANGLE_APP_ID";


    /**
     * 首页图标、主题分类广告
     * */
    public static final String HOME_ICON_CATEGORY = "YOUR_NATIVE_AD_UNIT_ID";
    /**
     * HOME_AD is a compile-time alias that always equals HOME_ICON_CATEGORY and is inlined into
     * callers, so callers must be recompiled after a change.
     */
    public static final String HOME_AD = HOME_ICON_CATEGORY;
    /**
     * THEME_AD is its own literal, while AdType.HOME_THEME_CATEGORY takes HOME_ICON_CATEGORY
     * instead, so editing this value leaves that ad type unchanged.
     */
    public static final String THEME_AD = "YOUR_NATIVE_AD_UNIT_ID";
    /**
     * 列表广告
     * */
    public static final String ICON_LIST_AD = "YOUR_NATIVE_AD_UNIT_ID";
    /**
     * 图片选择页广告
     * */
    public static final String WIDGET_IMAGE_PICKER_AD = "YOUR_NATIVE_AD_UNIT_ID";
    /**
     * 开屏广告
     * */
    public static final String SPLASH_AD_UNIT_ID = "YOUR_SPLASH_AD_UNIT_ID";
    /**
     * Widget模板页广告
     * */
    public static final String WIDGET_TEMPLATE_AD = "YOUR_NATIVE_AD_UNIT_ID";
    /**
     * 图标包自定义名称广告
     * */
    public static final String DIY_SET_NAME_AD = "YOUR_NATIVE_AD_UNIT_ID";
    /**
     * 自定义图标包界面广告
     * */
    public static final String ICON_CUSTOM_PAGE_AD = "YOUR_ICON_CUSTOM_PAGE_AD_UNIT_ID";
    /**
     * 激励视频广告，DIY
     * */
    public static final String DIY_INCENTIVE_VIDEO = "YOUR_REWARDED_AD_UNIT_ID";
    public static final String USE_ICON_THEME_INCENTIVE_VIDEO = DIY_INCENTIVE_VIDEO;
    /**
     * Separate literal with the same text as DIY_INCENTIVE_VIDEO, so changing one leaves the other
     * as it was.
     */
    public static final String REWARDED_AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
    public static final String NATIVE_AD_UNIT_ID = "YOUR_NATIVE_AD_UNIT_ID";
}
