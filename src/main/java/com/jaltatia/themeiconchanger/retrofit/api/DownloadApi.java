/*
 * Declares one GET whose whole target comes from the caller. An absolute url bypasses the client's
 * base URL; a relative one is resolved against it.
 */
package com.jaltatia.themeiconchanger.retrofit.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownloadApi {
    @GET
    Call<ResponseBody> download(@Url String url);
}
