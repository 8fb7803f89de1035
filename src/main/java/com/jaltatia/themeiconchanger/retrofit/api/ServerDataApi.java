package com.jaltatia.themeiconchanger.retrofit.api;

import com.jaltatia.themeiconchanger.main.manager.ReceiverTheme;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ServerDataApi {

    @GET("getRequestCountry")
    Call<ResponseBody> getCountry();

    @GET("api/icon/getCategory")
    Call<ResponseBody> getCategory(@SuppressWarnings("SameParameterValue") @Query(value = "lang") String lang);

    /**
     * Int values are written with their decimal text, so page 2 and size 20 give
     * curPage=2&pageSize=20.
     */
    @GET("api/icon/getImage")
    Call<ResponseBody> getIcons(@SuppressWarnings("SameParameterValue") @Query(value = "lang") String lang, @Query(value = "curPage") int page, @Query(value = "pageSize") int pageSize);

    /**
     * Seven query parameters in declared order; a caller without an openId can pass null to leave
     * it out.
     */
    @GET("api/icon/getTheme")
    Call<ResponseBody> getThemes(@Query(value = "categoryId") int categoryId, @SuppressWarnings("SameParameterValue") @Query(value = "lang") String lang, @SuppressWarnings("SameParameterValue") @Query(value = "os") String os, @Query(value = "curPage") int curPage, @Query(value = "pageSize") int pageSize, @Query(value = "deviceId") String deviceId, @Query(value = "openId") String openId);

    @GET("api/icon/search")
    Call<ResponseBody> getSearchResult(@SuppressWarnings("SameParameterValue") @Query(value = "lang") String lang, @Query(value = "os") String os, @Query(value = "param") String param, @Query(value = "deviceId") String deviceId, @Query(value = "openId") String openId);

    /**
     * Unlike getIcons, the paging values here are strings and are sent exactly as passed.
     */
    @GET("api/icon/search/image")
    Call<ResponseBody> loadIconMore(@Query(value = "lang") String lang, @Query(value = "os") String os, @Query(value = "param") String param, @Query(value = "curPage") String curPage, @Query(value = "pageSize") String pageSize);

    @GET("api/icon/search/theme")
    Call<ResponseBody> loadThemeMore(@Query(value = "lang") String lang, @Query(value = "os") String os, @Query(value = "param") String param, @Query(value = "curPage") String curPage, @Query(value = "pageSize") String pageSize, @Query(value = "deviceId") String deviceId, @Query(value = "openId") String openId);

    /**
     * The caller's url replaces the path; an absolute url also replaces the base host.
     */
    @GET
    Call<ResponseBody> loadWidgetBanner(@Url String url);

    @GET("api/icon/theme/tip/list")
    Call<ResponseBody> getTipList(@SuppressWarnings("SameParameterValue") @Query(value = "lang") String lang, @SuppressWarnings("SameParameterValue") @Query(value = "os") String os);

    @GET("pay/getGooglePlayProductItems")
    Call<ResponseBody> getGooglePlayProductItems(@SuppressWarnings("SameParameterValue") @Query(value = "pkg") String pkg, @SuppressWarnings("SameParameterValue") @Query(value = "version") String version, @Query(value = "countryCode") String countryCode);

    @GET("pay/getGooglePlayProductItems/v1")
    Call<ResponseBody> getGpProduct();

    /**
     * This overload sends the purchase data as query parameters of a POST whose body is empty.
     */
    @POST("pay/checkGooglePlayPurchaseSignature")
    Call<ResponseBody> checkPurchaseSignature(@Query(value = "originalJson") String originalJson, @Query(value = "signature") String signature);

    /**
     * Same path as the overload above, but pkg, originalJson and signature travel in a
     * form-encoded body rather than the URL.
     */
    @FormUrlEncoded
    @POST("pay/checkGooglePlayPurchaseSignature")
    Call<ResponseBody> checkPurchaseSignature(@Field(value = "pkg") String pkg, @Field(value = "originalJson") String originalJson, @Field(value = "signature") String signature);

    @POST("api/icon/vip/activity/clear")
    Call<ResponseBody> clearReceiverTheme(@Query(value = "deviceId") String deviceId, @Query(value = "openId") String openId);

    /**
     * Relative counterpart of the GPDownloadApi config request, sent to config/get on this
     * client's base URL.
     */
    @GET("config/get")
    Call<ResponseBody> getAdvAttribute(@Query(value = "type") String type);

    @GET("api/icon/vip/activity/get")
    Call<ResponseBody> getAct(@Query(value = "deviceId") String deviceId, @Query(value = "openId") String openId);

    @POST("api/icon/theme/cancel/collect")
    Call<ResponseBody> cancelFavData(@Query(value = "productCode") String productCode, @Query(value = "deviceId") String deviceId, @Query(value = "openId") String openId, @Query("lang") String lang);

    @POST("api/icon/theme/collect")
    Call<ResponseBody> favData(@Query(value = "productCode") String productCode, @Query(value = "deviceId") String deviceId, @Query(value = "openId") String openId, @Query("lang") String lang);

    @POST("api/icon/vip/activity/receive")
    Call<ResponseBody> themeReceiver(@Body ReceiverTheme themeReceiver);

    /**
     * checkPopup reads the suspension state by GET. notifyPopup and openPopup below post only the
     * device id as a form field, to the off and on paths respectively.
     */
    @GET("api/icon/user/suspension")
    Call<ResponseBody> checkPopup(@Query(value = "deviceId") String deviceId, @Query(value = "version") String version);

    @FormUrlEncoded
    @POST("api/icon/user/off/suspension")
    Call<ResponseBody> notifyPopup(@Field(value = "deviceId") String deviceId);

    @FormUrlEncoded
    @POST("api/icon/user/on/suspension")
    Call<ResponseBody> openPopup(@Field(value = "deviceId") String deviceId);

    @GET("api/icon/user/popup")
    Call<ResponseBody> checkSignDialog(@Query(value = "deviceId") String deviceId, @Query(value = "version") String version);

    @GET("api/icon/user/getId")
    Call<ResponseBody> getDeviceId(@Query(value = "deviceId") String deviceId);

    @FormUrlEncoded
    @POST("api/icon/user/sign")
    Call<ResponseBody> postSign(@Field(value = "openId") String openId, @Field(value = "lang") String lang, @Field(value = "deviceId") String deviceId);

    @GET("api/icon/user/day/sign")
    Call<ResponseBody> getDaySignInfo(@Query(value = "openId") String openId, @Query(value = "deviceId") String deviceId, @Query(value = "lang") String lang, @Query(value = "version") String version);

    /**
     * All five values are form fields; any left null is left out of the body.
     */
    @FormUrlEncoded
    @POST("api/icon/user/login")
    Call<ResponseBody> getWXLoginCode(@Field(value = "pkg") String pkg, @Field(value = "code") String code, @Field(value = "type") String type, @Field(value = "version") String version, @Field(value = "deviceId") String deviceId);

    /**
     * bind and unbind take the same deviceId and openId pair, both as query parameters on a POST.
     */
    @POST("api/icon/user/bind")
    Call<ResponseBody> deviceBindAccount(@Query(value = "deviceId") String deviceId, @Query(value = "openId") String openId);

    @POST("api/icon/user/unbind")
    Call<ResponseBody> unbindDevice(@Query(value = "deviceId") String deviceId, @Query(value = "openId") String openId);

    @GET("api/icon/user/info")
    Call<ResponseBody> getUserInfo(@Query(value = "openId") String openId, @Query(value = "version") String version);

    /**
     * Two overloads share this path. This one sends no lang parameter.
     */
    @GET("api/icon/user/theme")
    Call<ResponseBody> getUserThemes(@SuppressWarnings("SameParameterValue") @Query(value = "deviceId") String deviceId, @SuppressWarnings("SameParameterValue") @Query(value = "openId") String openId, @Query(value = "curPage") int curPage, @Query(value = "pageSize") int pageSize);

    /**
     * Adds lang between openId and the paging values; otherwise identical to the overload above.
     */
    @GET("api/icon/user/theme")
    Call<ResponseBody> getUserThemes(@SuppressWarnings("SameParameterValue") @Query(value = "deviceId") String deviceId, @SuppressWarnings("SameParameterValue") @Query(value = "openId") String openId, @SuppressWarnings("SameParameterValue") @Query(value = "lang") String lang, @Query(value = "curPage") int curPage, @Query(value = "pageSize") int pageSize);

    @GET("api/icon/theme/collect/productCode/list")
    Call<ResponseBody> getFavDatas(@SuppressWarnings("SameParameterValue") @Query(value = "deviceId") String deviceId, @SuppressWarnings("SameParameterValue") @Query(value = "openId") String openId);

    @GET("api/icon/theme/receive/productCode/list")
    Call<ResponseBody> getReceiveThemeDatas(@SuppressWarnings("SameParameterValue") @Query(value = "deviceId") String deviceId, @SuppressWarnings("SameParameterValue") @Query(value = "openId") String openId);

    @GET("api/icon/user/preferential/pop")
    Call<ResponseBody> getDiscountPop();

    @GET("api/icon/user/exchange/list")
    Call<ResponseBody> getVoucher(@Query(value = "openId") String openId);

    /**
     * The body is sent as given, with whatever content type the caller's RequestBody carries.
     */
    @POST("api/icon/user/exchange")
    Call<ResponseBody> voucherMater(@Body RequestBody requestBody);

    @GET("api/icon/user/all/material")
    Call<ResponseBody> getMaterial(@Query(value = "openId") String openId, @Query(value = "lang") String lang, @Query(value = "deviceId") String deviceId);
}
