/*
 * Retrofit declarations for the app's server endpoints, each returning a Call of raw ResponseBody
 * that the caller must execute or enqueue and then parse itself. Paths are relative, so Retrofit
 * resolves them against the base URL of whichever Retrofit instance creates this interface.
 * Parameters travel three ways: @Query appends them to the URL, @Field with @FormUrlEncoded sends
 * them as a form body, and @Body puts an object in the request body. Many calls identify the
 * caller by deviceId, openId or both.
 */
package network;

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

    /**
     * POST with a form body; the three values are form fields, not URL query parameters.
     */
    @FormUrlEncoded
    @POST("api/icon/user/sign")
    Call<ResponseBody> signIn(@Field("openId") String openId,
                              @Field("lang") String lang,
                              @Field("deviceId") String deviceId);

    /**
     * Paging values are strings here, so callers format curPage and pageSize themselves; Retrofit
     * leaves any null query value out of the URL.
     */
    @GET("api/icon/search/theme")
    Call<ResponseBody> searchThemes(
            @Query("lang") String lang,
            @Query("os") String os,
            @Query("param") String param,
            @Query("curPage") String curPage,
            @Query("pageSize") String pageSize,
            @Query("deviceId") String deviceId,
            @Query("openId") String openId);

    /**
     * Same search and paging query as searchThemes, but without deviceId or openId.
     */
    @GET("api/icon/search/image")
    Call<ResponseBody> searchImages(
            @Query("lang") String lang,
            @Query("os") String os,
            @Query("param") String param,
            @Query("curPage") String curPage,
            @Query("pageSize") String pageSize);

    @GET("api/icon/user/info")
    Call<ResponseBody> getUserInfo(@Query("openId") String openId,
                       @Query("version") String version);

    @GET("api/icon/user/exchange/list")
    Call<ResponseBody> getExchangeList(@Query("openId") String openId);

    /**
     * The caller builds the RequestBody, including its media type, and it is sent as is with no
     * converter involved.
     */
    @POST("api/icon/user/exchange")
    Call<ResponseBody> exchangeUser(@Body RequestBody body);

    @GET("api/icon/getCategory")
    Call<ResponseBody> getCategories(@Query("lang") String lang);

    /**
     * The int paging values become decimal strings in the query, and the token argument is sent
     * under the openId key.
     */
    @GET("api/icon/getTheme")
    Call<ResponseBody> getThemes(@Query("categoryId") int categoryId,
                                  @Query("lang") String lang,
                                  @Query("os") String os,
                                  @Query("curPage") int curPage,
                                  @Query("pageSize") int pageSize,
                                  @Query("deviceId") String deviceId,
                                  @Query("openId") String token);

    /**
     * Same int paging as getThemes, keyed only by the device and user ids.
     */
    @GET("api/icon/user/theme")
    Call<ResponseBody> getUserThemes(@Query("deviceId") String deviceId,
                                     @Query("openId") String openId,
                                     @Query("curPage") int curPage,
                                     @Query("pageSize") int pageSize);

    @GET("api/icon/getImage")
    Call<ResponseBody> getImages(@Query("lang") String lang,
                                  @Query("curPage") int curPage,
                                  @Query("pageSize") int pageSize);

    /**
     * Sent as a GET, so all four values go in the query string rather than a body.
     */
    @GET("api/icon/user/day/sign")
    Call<ResponseBody> getDaySign(@Query("openId") String openId,
                                  @Query("deviceId") String deviceId,
                                  @Query("lang") String lang,
                                  @Query("version") String version);

    /**
     * Keyed by device and version only, with no openId.
     */
    @GET("api/icon/user/popup")
    Call<ResponseBody> getUserPopup(@Query("deviceId") String deviceId,
                                    @Query("version") String version);

    /**
     * POST whose inputs are all query parameters; no request body is sent.
     */
    @POST("api/icon/theme/collect")
    Call<ResponseBody> collectTheme(@Query("productCode") String productCode,
                                    @Query("deviceId") String deviceId,
                                    @Query("openId") String openId,
                                    @Query("lang") String lang);

    /**
     * Mirrors collectTheme: the same four query values on a POST with no body.
     */
    @POST("api/icon/theme/cancel/collect")
    Call<ResponseBody> cancelCollect(@Query("productCode") String productCode,
                                    @Query("deviceId") String deviceId,
                                    @Query("openId") String openId,
                                    @Query("lang") String lang);

    @GET("api/icon/theme/collect/productCode/list")
    Call<ResponseBody> getCollectProductCodes(@Query("deviceId") String deviceId,
                                              @Query("openId") String openId);

    @GET("api/icon/user/suspension")
    Call<ResponseBody> getUserSuspension(@Query("deviceId") String deviceId,
                                    @Query("version") String version);

    /**
     * Form-encoded POST whose only field is deviceId; turnOffSuspension below takes the same
     * single field.
     */
    @FormUrlEncoded
    @POST("api/icon/user/on/suspension")
    Call<ResponseBody> turnOnSuspension(@Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("api/icon/user/off/suspension")
    Call<ResponseBody> turnOffSuspension(@Field("deviceId") String deviceId);

    @GET("api/icon/user/all/material")
    Call<ResponseBody> getAllMaterial(@Query("openId") String openId,
                                    @Query("lang") String lang,
                                    @Query("deviceId") String deviceId);

    /**
     * No parameters: the request is just the bare path.
     */
    @GET("api/icon/user/preferential/pop")
    Call<ResponseBody> getPreferentialPop();

    @GET("api/icon/theme/receive/productCode/list")
    Call<ResponseBody> getReceiveProductCodes(@Query("deviceId") String deviceId,
                                              @Query("openId") String openId);

    /**
     * POST with query parameters and no body, like the collect calls.
     */
    @POST("api/icon/vip/activity/clear")
    Call<ResponseBody> clearVipActivity(@Query("deviceId") String deviceId,
                                              @Query("openId") String openId);

    @GET("api/icon/vip/activity/get")
    Call<ResponseBody> getVipActivity(@Query("deviceId") String deviceId,
                                      @Query("openId") String openId);

    /**
     * The ReceiverTheme object is written into the body by the converter configured on the
     * Retrofit instance.
     */
    @POST("api/icon/vip/activity/receive")
    Call<ResponseBody> receiveVipActivity(@Body ReceiverTheme themeInfo);

    /**
     * bindUser and unbindUser take the same two query values; only the path differs.
     */
    @POST("api/icon/user/bind")
    Call<ResponseBody> bindUser(@Query("deviceId") String deviceId,
                                    @Query("openId") String openId);

    @POST("api/icon/user/unbind")
    Call<ResponseBody> unbindUser(@Query("deviceId") String deviceId,
                                @Query("openId") String openId);

    /**
     * This path and config/get lack the api/icon prefix, so they resolve directly under the base
     * URL.
     */
    @GET("getRequestCountry")
    Call<ResponseBody> getRequestCountry();

    @GET("config/get")
    Call<ResponseBody> getConfig(@Query("type") String type);

    /**
     * Search without any paging values.
     */
    @GET("api/icon/search")
    Call<ResponseBody> searchIcons(@Query("lang") String lang,
                                   @Query("os") String os,
                                  @Query("param") String param,
                                  @Query("deviceId") String deviceId,
                                  @Query("openId") String openId);

    /**
     * Form-encoded login; all five values are form fields.
     */
    @FormUrlEncoded
    @POST("api/icon/user/login")
    Call<ResponseBody> login(@Field("pkg") String pkg,
                             @Field("code") String code,
                             @Field("type") String type,
                             @Field("version") String version,
                             @Field("deviceId") String deviceId);

    @GET("api/icon/theme/tip/list")
    Call<ResponseBody> getTipList(@Query("lang") String lang,
                                  @Query("os") String os);

    @GET("api/icon/user/getId")
    Call<ResponseBody> getUserId(@Query("deviceId") String deviceId);

    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    /**
     * Versioned path outside api/icon that takes no parameters.
     */
    @GET("pay/getGooglePlayProductItems/v1")
    Call<ResponseBody> getProductItems();

    /**
     * Both values go in the query string, so Retrofit URL-encodes the JSON text and the signature
     * into the URL.
     */
    @POST("pay/checkGooglePlayPurchaseSignature")
    Call<ResponseBody> verifyGooglePurchase(@Query("originalJson") String originalJson,
                                            @Query("signature") String signature);
}
