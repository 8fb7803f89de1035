/*
 * Holds the category ids under which the domestic data pipe fetches and stores icon-theme data and
 * the switch config.
 */
package com.jaltatia.themeiconchanger.base.datapipe.flavor;

public class DomesticDataPipeCategories {

    public static final String PROD_ICON_THEME = "60502180e4b095729a8c78fd";
    public static final String TEST_ICON_THEME = "604f16b4e4b0b9c232fd4b20";

    public static String getSwitchConfig() {
        return "61824fc9e4b095729a8c795c";
    }

}
