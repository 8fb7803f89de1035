package com.jaltatia.themeiconchanger.widget.retrofit.response.templates;

import androidx.annotation.Keep;

import json.FieldConverter;
import json.JsonField;

import com.jaltatia.themeiconchanger.widget.retrofit.response.templates.convert.ColorTypeAdapter;
import com.jaltatia.themeiconchanger.widget.retrofit.response.templates.convert.DateTypeAdapter;
import com.jaltatia.themeiconchanger.widget.retrofit.response.templates.convert.ReverseBooleanAdapter;

import java.util.Date;
import java.util.List;

@Keep
public class TemplatesResponse {

    @JsonField("current")
    public int curPage;

    @JsonField("pages")
    public int totalPages;

    @JsonField("size")
    public int pageSize;

    @JsonField("records")
    public List<Template> templates;

    @JsonField("total")
    public int total;

    @Keep
    public static class Template {

        @JsonField("id")
        public long id;

        /**
         * Dates are parsed through DateTypeAdapter rather than the default mapping.
         */
        @FieldConverter(DateTypeAdapter.class)
        @JsonField("updateTime")
        public Date updateTime;

        @FieldConverter(DateTypeAdapter.class)
        @JsonField("createTime")
        public Date createTime;

        @JsonField("weight")
        public int weight;

        // 预览图缩略图url
        @JsonField("contentImageMid")
        public String bgImageMid;

        // 预览图原图url
        @JsonField("originalContentImage")
        public String originalBgImage;

        // 预览图url
        @JsonField("contentImage")
        public String bgImage;

        @JsonField("vipWidget")
        public boolean isVipWidget;

        /**
         * The JSON theme value is converted to an int color and stored as the text color.
         */
        @FieldConverter(ColorTypeAdapter.class)
        @JsonField("theme")
        public int textColor;

        /**
         * ReverseBooleanAdapter inverts the parsed countTimeType flag, so the field's meaning is
         * the opposite of the raw JSON value.
         */
        @FieldConverter(ReverseBooleanAdapter.class)
        @JsonField("countTimeType")
        public boolean isCountDown;

        @FieldConverter(DateTypeAdapter.class)
        @JsonField("countTime")
        public Date countTime;

        @FieldConverter(DateTypeAdapter.class)
        @JsonField("formerlyTime")
        public Date formerlyTime;

        @JsonField("text")
        public String text;

        /**
         * Null when the template has no optional block.
         */
        @JsonField("optional")
        public Optional optional;

        @Keep
        public static class Optional {
            // 包含多少帧
            @JsonField("gifFrameCount")
            public int gifFrameCount;

            // 相框预览图url
            @JsonField("photoFrameContentImage")
            public String photoFramePreviewImage;

            // 相框Zip下载地址
            @JsonField("download")
            public String photoFrameZipUrl;
        }

    }
}
