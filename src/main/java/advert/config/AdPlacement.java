/*
 * Lists the ad placements, each pairing an ad unit identifier with the type string that keys
 * AdAttributeCache and is compared with incoming attribute types.
 */
package advert.config;

public enum AdPlacement {
    /**
     * A type need not equal its constant name: ICON_LIST_AD uses "ICON_LIST" and THEME_LIST_AD
     * uses "THEME_LIST". Several placements share one ad unit identifier.
     */
    SPLASH("MIMopubAdId", "SPLASH"),
    HOME_ICON_CATEGORY("YOUR_AD_UNIT_ID_1", "HOME_ICON_CATEGORY"),
    HOME_THEME_CATEGORY("YOUR_AD_UNIT_ID_1", "HOME_THEME_CATEGORY"),
    ICON_LIST_AD("YOUR_AD_UNIT_ID_1", "ICON_LIST"),
    HOME_AD("YOUR_AD_UNIT_ID_1", "HOME_AD"),
    THEME_LIST_AD("YOUR_AD_UNIT_ID_1", "THEME_LIST"),
    WIDGET_IMAGE_PICKER_AD("YOUR_AD_UNIT_ID_1", "WIDGET_IMAGE_PICKER_AD"),
    WIDGET_TEMPLATE_AD("YOUR_AD_UNIT_ID_1", "WIDGET_TEMPLATE_AD"),
    DIY_SET_NAME_AD("YOUR_AD_UNIT_ID_1", "DIY_SET_NAME_AD"),
    ICON_CUSTOM_PAGE_AD("YOUR_AD_UNIT_ID_2", "ICON_CUSTOM_PAGE_AD"),
    DIY_INCENTIVE_VIDEO("YOUR_AD_UNIT_ID_3", "DIY_INCENTIVE_VIDEO"),
    USE_ICON_THEME_INCENTIVE_VIDEO("YOUR_AD_UNIT_ID_3", "USE_ICON_THEME_INCENTIVE_VIDEO"),
    ;

    public final String adId;
    public final String type;

    AdPlacement(String adId, String type) {
        this.adId = adId;
        this.type = type;
    }
}
