/*
 * Declares the image service's GET endpoints, resolved against RequestClient's base URL. Gson
 * converts each response body to the declared return type.
 */
package com.jaltatia.themeiconchanger.widget.retrofit.api;

import com.jaltatia.themeiconchanger.base.picker.bean.WidgetCategoryBean;
import com.jaltatia.themeiconchanger.widget.retrofit.response.allimages.ImageCategoryResponse;
import com.jaltatia.themeiconchanger.widget.retrofit.response.allimages.ImageListResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OnlineImageApi {

    @GET("api/widget/allImgs/v2")
    Call<List<WidgetCategoryBean>> getSelectiveImages();

    @GET("api/widget/category/get")
    Call<ImageCategoryResponse> getImageCategory();

    /**
     * The three arguments become query parameters, e.g. (5, 1, 20) requests
     * api/widget/image/get/v2?categoryId=5&curPage=1&pageSize=20.
     */
    @GET("api/widget/image/get/v2")
    Call<ImageListResponse> getImageListOfCategory(
            @Query("categoryId") long categoryId,
            @Query("curPage") int curPage,
            @Query("pageSize") int pageSize
    );
}
