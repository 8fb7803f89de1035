package com.jaltatia.themeiconchanger.base.picker.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One image of an online image category, as the server sends it.
 */
@Keep
public class WidgetCategoryBean {

    /** Address of the image. */
    @SerializedName("contentImage")
    public String contentImage;

    /** "1" when the image is for VIP users only. */
    @SerializedName("vipWidget")
    public String vipWidget;
}
