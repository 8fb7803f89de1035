/*
 * Plain data holder for one entry in SubVipInfoBean's result list. Every field is a String,
 * including price, discount and day counts, except the boolean selected, so callers must parse any
 * number they need.
 */
package com.jaltatia.themeiconchanger.sub.data;

public class SubVipDetailInfoBean {

    public String id;
    public String sort;
    public String type;
    public String itemId;
    public String baseItem;
    public String baseItemUnit;
    public String modelStatus;
    public String freeDays;
    public String duration;
    public String durationUnit;
    public String appId;
    public String basePlanId;
    public String offerId;
    public String discount;
    public String price;
    public String country;
    public String versionStart;
    public String versionEnd;
    public String extension;
    public String freeDayStr;
    public boolean selected;

}
