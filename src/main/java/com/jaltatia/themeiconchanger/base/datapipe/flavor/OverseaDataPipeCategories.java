/*
 * Declares the production and test icon-theme category ids used by the oversea data pipe.
 */
package com.jaltatia.themeiconchanger.base.datapipe.flavor;

public class OverseaDataPipeCategories {

    public static final String PROD_ICON_THEME = "";
    public static final String TEST_ICON_THEME = "";
}
