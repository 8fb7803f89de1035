/*
 * Gson model for one page of widget templates, with paging counts and a list of templates. Each
 * template holds preview image URLs, a VIP flag, a text colour, countdown settings and an optional
 * photo-frame block. Dates, the colour and the countdown flag are parsed by the named custom
 * adapters rather than by Gson's default handling.
 */
package com.jaltatia.themeiconchanger.widget.retrofit.response.templates;

import androidx.annotation.Keep;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import com.jaltatia.themeiconchanger.widget.retrofit.response.templates.convert.ColorTypeAdapter;
import com.jaltatia.themeiconchanger.widget.retrofit.response.templates.convert.DateTypeAdapter;
import com.jaltatia.themeiconchanger.widget.retrofit.response.templates.convert.ReverseBooleanAdapter;

import java.util.Date;
import java.util.List;

@Keep
public class TemplatesResponse {

    /**
     * The Java names differ from the JSON keys: "current", "pages", "size", "records" and "total"
     * map to these five fields.
     */
    @SerializedName("current")
    public int curPage;

    @SerializedName("pages")
    public int totalPages;

    @SerializedName("size")
    public int pageSize;

    @SerializedName("records")
    public List<Template> templates;

    @SerializedName("total")
    public int total;

    @Keep
    public static class Template {

        @SerializedName("id")
        public long id;

        /**
         * The four Date fields are all read through DateTypeAdapter; an absent key leaves the
         * field null.
         */
        @JsonAdapter(DateTypeAdapter.class)
        @SerializedName("updateTime")
        public Date updateTime;

        @JsonAdapter(DateTypeAdapter.class)
        @SerializedName("createTime")
        public Date createTime;

        @SerializedName("weight")
        public int weight;

        // 预览图缩略图url
        @SerializedName("contentImageMid")
        public String bgImageMid;

        // 预览图原图url
        @SerializedName("originalContentImage")
        public String originalBgImage;

        // 预览图url
        @SerializedName("contentImage")
        public String bgImage;

        /**
         * This key is read as a boolean here, while WidgetSuitShape reads a "vipWidget" key as an
         * int.
         */
        @SerializedName("vipWidget")
        public boolean isVipWidget;

        /**
         * The "theme" value is turned into an int colour by ColorTypeAdapter and stored as
         * textColor.
         */
        @JsonAdapter(ColorTypeAdapter.class)
        @SerializedName("theme")
        public int textColor;

        /**
         * The "countTimeType" value is read through ReverseBooleanAdapter, not Gson's plain
         * boolean parsing.
         */
        @JsonAdapter(ReverseBooleanAdapter.class)
        @SerializedName("countTimeType")
        public boolean isCountDown;

        @JsonAdapter(DateTypeAdapter.class)
        @SerializedName("countTime")
        public Date countTime;

        @JsonAdapter(DateTypeAdapter.class)
        @SerializedName("formerlyTime")
        public Date formerlyTime;

        @SerializedName("text")
        public String text;

        @SerializedName("optional")
        public Optional optional;

        /**
         * This nested Optional is not java.util.Optional; it is a plain holder that stays null
         * when the JSON has no "optional" object.
         */
        @Keep
        public static class Optional {
            // 包含多少帧
            @SerializedName("gifFrameCount")
            public int gifFrameCount;

            // 相框预览图url
            @SerializedName("photoFrameContentImage")
            public String photoFramePreviewImage;

            // 相框Zip下载地址
            @SerializedName("download")
            public String photoFrameZipUrl;
        }

    }
}
