/*
 * Gson fills these public fields from the JSON keys named in each @SerializedName: an int ret and
 * a result list of image categories, each with an id, two category names and a sort value. A key
 * absent from the JSON leaves its field at the Java default of 0 or null.
 */
package com.jaltatia.themeiconchanger.widget.retrofit.response.allimages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageCategoryResponse {

    @SerializedName("ret")
    public int ret;

    @SerializedName("result")
    public List<ImageCategory> result;

    public static class ImageCategory {

        @SerializedName("id")
        public long id;

        //中文标签分类名称
        @SerializedName("category")
        public String category;

        //英文标签分类名称
        @SerializedName("enCategory")
        public String enCategory;

        @SerializedName("sort")
        public int sort;

    }
}
