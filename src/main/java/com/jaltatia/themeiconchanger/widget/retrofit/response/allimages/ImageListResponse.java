package com.jaltatia.themeiconchanger.widget.retrofit.response.allimages;

import androidx.annotation.Keep;

import json.JsonField;

import com.jaltatia.themeiconchanger.base.picker.bean.WidgetCategoryBean;

import java.util.List;

public class ImageListResponse {
    @JsonField("ret")
    public int retCode;

    @JsonField("result")
    public ImageList imageList;

    @Keep
    public static class ImageList {

        @JsonField("curPage")
        public int curPage;

        @JsonField("data")
        public List<WidgetCategoryBean> data;

        @JsonField("pageSize")
        public int pageSize;

        @JsonField("totalSize")
        public int totalSize;
    }
}
