/*
 * Gson model for a versioned set of template groups, with one TemplatesResponse for each widget
 * kind, each read from the JSON key named in its annotation.
 */
package com.jaltatia.themeiconchanger.widget.retrofit.response.templates;

import com.google.gson.annotations.SerializedName;

public class Top10TemplatesResponse {

    //版本号
    @SerializedName("version")
    public long version;

    //小组件
    @SerializedName("group")
    public TemplatesResponse combination;

    /**
     * The annotation, not the field name, decides the key: counttime fills timer, as group, text,
     * img and lover fill differently named fields.
     */
    @SerializedName("counttime")
    public TemplatesResponse timer;

    @SerializedName("text")
    public TemplatesResponse texts;

    @SerializedName("gif")
    public TemplatesResponse gif;

    @SerializedName("photoFrame")
    public TemplatesResponse photoFrame;

    @SerializedName("img")
    public TemplatesResponse image;

    //情侣头像
    @SerializedName("lover")
    public TemplatesResponse loverAvatar;

    @SerializedName("calendar")
    public TemplatesResponse calendar;


    @SerializedName("clock")
    public TemplatesResponse clock;
}
