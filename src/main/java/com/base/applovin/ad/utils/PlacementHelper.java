/*
 * Maps an ad type's string key to the placement name used for that ad.
 */
package com.base.applovin.ad.utils;

import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;

public class PlacementHelper {

    public static String getPlacement(MIAdAttrManager.AdType adType) {
        // Fallback for any type not listed below; HOME_AD sets the same value explicitly.
        String placement = "popupwindowafterlaunch";
        // adType and its string must be non-null, because a switch on a null String throws
        // NullPointerException. For example, ICON_LIST shares the HOME_ICON_CATEGORY case and
        // yields homepageIconWaterfall.
        switch (adType.getType()) {
            case "HOME_AD":
                placement = "popupwindowafterlaunch";
                break;
            case "HOME_THEME_CATEGORY":
                placement = "feednative";
                break;
            case "HOME_ICON_CATEGORY":
            case "ICON_LIST":
                placement = "homepageIconWaterfall";
                break;
            case "DIY_SET_NAME_AD":
            case "WIDGET_TEMPLATE_AD":
                placement = "widgetpagenative";
                break;
            case "THEME_LIST":
                placement = "themenativewaterfall";
                break;
            case "WIDGET_IMAGE_PICKER_AD":
                placement = "selectimagenative";
                break;
        }
        return placement;
    }
}
