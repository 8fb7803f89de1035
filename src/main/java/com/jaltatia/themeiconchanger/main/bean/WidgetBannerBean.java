/*
 * Plain holder for banner image URLs and jump URLs, each in Cn and Gp variants.
 */
package com.jaltatia.themeiconchanger.main.bean;

public class WidgetBannerBean {

    public String bannerCnUrl;
    public String bannerGpUrl;
    public String jumpCnUrl;
    public String jumpGpUrl;
}
