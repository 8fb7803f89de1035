/*
 * Retrofit calls for wallpaper categories and wallpaper lists, returning raw bodies; getWallpapers
 * adds each map entry as its own query parameter beside lang.
 */
package network;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ThemeApi {

    @GET("api/icon/wallpaper/category/get")
    Call<ResponseBody> getWallpaperCategories(@Query("lang") String lang);

    @GET("api/icon/wallpaper/get")
    Call<ResponseBody> getWallpapers(@Query("lang") String lang,
                                @QueryMap Map<String, String> params);
}
