/*
 * Declares a single GET with an absolute URL, so Retrofit ignores the client's base URL for it. A
 * null type drops the query parameter.
 */
package com.jaltatia.themeiconchanger.retrofit.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GPDownloadApi {

    @GET("http://api.example/config/get")
    Call<ResponseBody> downloadJson(@Query(value = "type") String type);
}
