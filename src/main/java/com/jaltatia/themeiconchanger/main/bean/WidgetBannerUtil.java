/*
 * Holds one mutable static WidgetBannerBean that any code can read or replace; it starts as null.
 */
package com.jaltatia.themeiconchanger.main.bean;

public class WidgetBannerUtil {

    public static WidgetBannerBean mWidgetBannerBean;
}
