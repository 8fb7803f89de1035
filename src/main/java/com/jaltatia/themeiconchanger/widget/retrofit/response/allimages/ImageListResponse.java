/*
 * Gson model for a paged image-category listing: a return code plus a result page of
 * WidgetCategoryBean items with paging counts.
 */
package com.jaltatia.themeiconchanger.widget.retrofit.response.allimages;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import com.jaltatia.themeiconchanger.base.picker.bean.WidgetCategoryBean;

import java.util.List;

public class ImageListResponse {
    @SerializedName("ret")
    public int retCode;

    /**
     * Stays null when the JSON has no "result" key, so callers must check it before reading the
     * page.
     */
    @SerializedName("result")
    public ImageList imageList;

    @Keep
    public static class ImageList {

        @SerializedName("curPage")
        public int curPage;

        @SerializedName("data")
        public List<WidgetCategoryBean> data;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("totalSize")
        public int totalSize;
    }
}
