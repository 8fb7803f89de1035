/*
 * Declares the two wallpaper requests. getWallPaper appends every map entry as a query parameter
 * after lang, so lang "en" with a map holding curPage=1 gives ...wallpaper/get?lang=en&curPage=1.
 * A null key or value in the map makes Retrofit reject the call.
 */
package com.jaltatia.themeiconchanger.retrofit.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WallPaperDataApi {

    @GET("api/icon/wallpaper/category/get")
    Call<ResponseBody> getCategory(@Query(value = "lang") String lang);

    @GET("api/icon/wallpaper/get")
    Call<ResponseBody> getWallPaper(@Query(value = "lang") String lang, @QueryMap Map<String, String> params);
}
