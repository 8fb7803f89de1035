/*
 * Holds banner image and jump URLs, each in a Cn and a Gp form.
 */
package com.jaltatia.themeiconchanger.theme.model;

public class WidgetBannerBean {
    public String bannerCnUrl;
    public String bannerGpUrl;
    public String jumpCnUrl;
    public String jumpGpUrl;
}
