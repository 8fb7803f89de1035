/*
 * Issues the app's server requests and turns their responses into strings or typed failures. Each
 * public request method builds a call on a Retrofit API from ServerDataClient, WallPaperClient or
 * NewRetrofitClient and enqueues it asynchronously. The result goes to a callback object built
 * from the caller's listener and an int. Cached server data is read back through the
 * ServerDataConfig singleton. getResponseData and parseAdResponse check the HTTP status, body and
 * JSON payload and report each failure as a ServerDataException whose code marks the kind of
 * error, while notifySuccess and notifyFailure forward raw bodies or throwables to an
 * IDaySignInfoListener.
 */
package com.jaltatia.themeiconchanger.base.datapipe.flavor;

import android.content.Context;

import androidx.constraintlayout.core.d_2;

import com.google.common.base.s0_2;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.datapipe.IAdvListener;
import com.jaltatia.themeiconchanger.base.datapipe.ICategoryListener;
import com.jaltatia.themeiconchanger.base.datapipe.IDaySignInfoListener;
import com.jaltatia.themeiconchanger.base.datapipe.IFavDatasListener;
import com.jaltatia.themeiconchanger.base.datapipe.IFavListener;
import com.jaltatia.themeiconchanger.base.datapipe.IIconListener;
import com.jaltatia.themeiconchanger.base.datapipe.IPostSignListener;
import com.jaltatia.themeiconchanger.base.datapipe.IProductIdListener;
import com.jaltatia.themeiconchanger.base.datapipe.IThemeListener;
import com.jaltatia.themeiconchanger.base.datapipe.IUserThemeListener;
import com.jaltatia.themeiconchanger.base.datapipe.IVoucherListener;
import com.jaltatia.themeiconchanger.base.datapipe.IWallPaperCategoryListener;
import com.jaltatia.themeiconchanger.base.datapipe.IWallPaperListener;
import com.jaltatia.themeiconchanger.retrofit.NewRetrofitClient;
import com.jaltatia.themeiconchanger.retrofit.ServerDataClient;
import com.jaltatia.themeiconchanger.retrofit.WallPaperClient;
import com.jaltatia.themeiconchanger.tools.CountryUtil;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;
import com.jaltatia.themeiconchanger.tools.NetworkHelper;

import appcallbacks.UserThemeCallback;

import appdata.AdvCallback;
import appdata.DaySignInfoCallback;
import appdata.FavCallback;
import appdata.FavDatasCallback;
import appdata.RetryClickListener;
import appdata.ThemeCallback;
import appdata.WallPaperCallback;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ServerDataHelper {

    private static final String TAG = "ServerDataHelper";

    /**
     * Tags passed to getResponseData: "switch" makes it return the raw body unparsed, and the two
     * fav tags let a ret of 9509 count as success as well as 200.
     */
    private static final String SWITCH = "switch";
    private static final String CANCEL_FAV_THMEME = "cancelFavTheme";
    private static final String FAV_THMEME = "favTheme";

    /**
     * Read-only accessors over the locally cached server data; each asks for "" as the default
     * when nothing was stored under the derived key.
     */
    public static String getLocalThemes(Context context, int themeType, String type) {
        return ServerDataConfig.getInstance(context).getLocalThemes(themeType, type);
    }

    public static String getLocalCategory(Context context, String type) {
        return ServerDataConfig.getInstance(context).getLocalCategory(type);
    }

    public static String getLocalIcons(Context context, String type) {
        return ServerDataConfig.getInstance(context).getLocalIcons(type);
    }

    /**
     * The request methods from here on only enqueue and return before the server answers. Results
     * reach the listener later through the callback, so callers get no data on return.
     */
    public static void getUserThemes(String appId, String token, String tags, int thePage, int pageSize, IUserThemeListener listener) {
        ServerDataClient.getApi().getUserThemes(appId, token, tags, thePage, pageSize)
                .enqueue(new UserThemeCallback(1, listener, token));
    }

    public static void getFavThemes(String appId, String uuid, IFavDatasListener listener) {
        ServerDataClient.getApi().getFavDatas(appId, uuid).enqueue(new FavDatasCallback(listener, 0));
    }

    public static void getReceiverTheme(String appId, String uuid, IFavDatasListener listener) {
        // Unlike the other fav requests, this goes through NewRetrofitClient's server API, and it
        // reuses FavDatasCallback with a different int.
        NewRetrofitClient.INSTANCE.createServerApi().getReceiveThemeDatas(appId, uuid).enqueue(new FavDatasCallback(listener, 1));
    }

    public static void favTheme(String appId, String uuid, String themeId, String tags, IFavListener listener) {
        ServerDataClient.getApi().favData(appId, uuid, themeId, tags).enqueue(new FavCallback(listener, appId, 1));
    }

    public static void cancelFavTheme(String appId, String uuid, String themeId, String tags, IFavListener listener) {
        ServerDataClient.getApi().cancelFavData(appId, uuid, themeId, tags).enqueue(new FavCallback(listener, appId, 0));
    }

    public static void openPopup(String appId) {
        ServerDataClient.getApi().openPopup(appId).enqueue(new s0_2(1));
    }

    public static void notifyPopState(String token) {
        ServerDataClient.getApi().notifyPopup(token).enqueue(new s0_2(0));
    }

    /**
     * The sign-dialog, popup, user-info and day-sign requests all send the app version code from
     * DeviceUtil along with the app id.
     */
    public static void checkSignDialog(String appId, IDaySignInfoListener listener) {
        String versionCode = DeviceUtil.getVersionCode();
        ServerDataClient.getApi().checkSignDialog(appId, versionCode).enqueue(new DaySignInfoCallback(listener, 1));
    }

    public static void checkPopup(String appId, IDaySignInfoListener listener) {
        String versionCode = DeviceUtil.getVersionCode();
        ServerDataClient.getApi().checkPopup(appId, versionCode).enqueue(new DaySignInfoCallback(listener, 0));
    }

    public static void getUserInfo(String appId, IDaySignInfoListener listener) {
        String versionCode = DeviceUtil.getVersionCode();
        ServerDataClient.getApi().getUserInfo(appId, versionCode).enqueue(new DaySignInfoCallback(listener, 2));
    }

    public static void getDaySignInfo(String appId, String token, String tags, IDaySignInfoListener listener) {
        String versionCode = DeviceUtil.getVersionCode();
        ServerDataClient.getApi().getDaySignInfo(appId, token, tags, versionCode).enqueue(new DaySignInfoCallback(listener, 3));
    }

    public static void postSign(String appId, String token, String tags, IPostSignListener listener) {
        ServerDataClient.getApi().postSign(appId, token, tags).enqueue(new d_2(listener, 0));
    }

    public static void getAdvAttribute(String appId, IAdvListener listener) {
        ServerDataClient.getApi().getAdvAttribute(appId).enqueue(new AdvCallback(listener, 0));
    }

    /**
     * Hits the same getAdvAttribute endpoint as getAdvAttribute; only the int passed to
     * AdvCallback differs.
     */
    public static void getSwitch(String appId, IAdvListener listener) {
        ServerDataClient.getApi().getAdvAttribute(appId).enqueue(new AdvCallback(listener, 1));
    }

    public static void getThemes(int type, String appId, int pageNumber, int pageSize, String sort, String dateFoucs, IThemeListener listener) {
        // The platform is always sent as the fixed string "android".
        ServerDataClient.getApi().getThemes(type, appId, "android", pageNumber, pageSize, sort, dateFoucs)
                .enqueue(new ThemeCallback(listener, type));
    }

    public static void getCategory(String appId, ICategoryListener listener) {
        ServerDataClient.getApi().getCategory(appId).enqueue(new d_2(listener, 3));
    }

    public static void getIcons(String appId, int curPage, int pageSize, IIconListener listener) {
        ServerDataClient.getApi().getIcons(appId, curPage, pageSize).enqueue(new d_2(listener, 1));
    }

    public static void getVoucher(String appId, IVoucherListener listener) {
        // The voucher, material, paging and search requests all report to an IVoucherListener
        // through RetryClickListener and differ only in the int passed to it.
        ServerDataClient.getApi().getVoucher(appId).enqueue(new RetryClickListener(listener, 0));
    }

    public static void voucherMater(String jsonBody, IVoucherListener listener) {
        // Wraps the caller's JSON text as is in a request body typed application/json with UTF-8;
        // the text is not checked here.
        RequestBody requestJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);
        ServerDataClient.getApi().voucherMater(requestJson).enqueue(new RetryClickListener(listener, 2));
    }

    public static void getMaterial(String appId, String uuid, String googleProductId, IVoucherListener listener) {
        ServerDataClient.getApi().getMaterial(appId, uuid, googleProductId).enqueue(new RetryClickListener(listener, 1));
    }

    public static void loadThemeMore(String appId, String uuid, String tags, int pageNo, String sort, String filters, IVoucherListener listener) {
        // Page size is fixed at 10, and both paging values go as strings; for example, pageNo 3
        // sends "3" and "10".
        ServerDataClient.getApi().loadThemeMore(appId, uuid, tags, String.valueOf(pageNo), String.valueOf(10), sort, filters).enqueue(new RetryClickListener(listener, 5));
    }

    public static void loadIconMore(String appId, String uuid, String tags, int pageNo, IVoucherListener listener) {
        ServerDataClient.getApi().loadIconMore(appId, uuid, tags, String.valueOf(pageNo), String.valueOf(10)).enqueue(new RetryClickListener(listener, 6));
    }

    public static void getProductIds(String appId, String uuid, String tags, IProductIdListener listener) {
        ServerDataClient.getApi().getGooglePlayProductItems(appId, uuid, tags).enqueue(new d_2(listener, 4));
    }

    public static void sendNetSearch(String appId, String uuid, String tags, String content, String requestIndex, IVoucherListener listener) {
        ServerDataClient.getApi().getSearchResult(appId, uuid, tags, content, requestIndex).enqueue(new RetryClickListener(listener, 4));
    }

    public static void sendNetTipList(String appId, String content, IVoucherListener listener) {
        ServerDataClient.getApi().getTipList(appId, content).enqueue(new RetryClickListener(listener, 3));
    }

    public static void loadWidgetBanner() {
        // The banner URL comes from the app's string resource rather than from a parameter.
        ServerDataClient.getApi().loadWidgetBanner(MyIconBaseApplication.getInstance().getString(R.string.mi_user_widget_url)).enqueue(new s0_2(2));
    }

    /**
     * When offline, the China flag is set at once from the device language via LanguageUtils. When
     * online, a getCountry request is enqueued instead, and this method sets nothing itself.
     */
    public static void checkCountry() {
        if (!NetworkHelper.isNetworkConnected(MyIconBaseApplication.getInstance())) {
            CountryUtil.getInstance().setIsChina(LanguageUtils.isChina());
        } else {
            ServerDataClient.getApi().getCountry().enqueue(new s0_2(3));
        }
    }

    public static void getWallPaperCategory(IWallPaperCategoryListener listener) {
        WallPaperClient.getApi().getCategory(LanguageUtils.getCurrentAppLanguageForAPI()).enqueue(new d_2(listener, 2));
    }

    public static void getWallPaper(long id, int curPage, int pageSize, IWallPaperListener listener) {
        // Query values are turned into strings by concatenation; for example, id 5, curPage 1 and
        // pageSize 20 give the strings "5", "1" and "20". The id is also passed to
        // WallPaperCallback.
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("id", id + "");
        queryParams.put("curPage", curPage + "");
        queryParams.put("pageSize", pageSize + "");
        WallPaperClient.getApi().getWallPaper(LanguageUtils.getCurrentAppLanguageForAPI(), queryParams).enqueue(new WallPaperCallback(listener, id));
    }

    /**
     * Returns the "config" value of an ad response. The ServerDataException from getAdResponseData
     * is rethrown through sneakyThrow, so it propagates unchecked and callers need not declare it.
     */
    public static String parseAdResponse(Response<ResponseBody> response) {
        try {
            return getAdResponseData(response);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs the same checks as getResponseData without the tag prefix and the ret check. A null
     * response or body gives 4099, a non-200 HTTP status is used as the error code, and read or
     * parse failures give 4096.
     */
    private static String getAdResponseData(Response<ResponseBody> response) throws ServerDataException {
        StringBuilder errorMsg = new StringBuilder();
        if (response == null) {
            throw handleExceptionCode(4099, errorMsg.append("the response is null").toString(), null);
        }

        if (response.code() != 200) {
            throw handleExceptionCode(response.code(), errorMsg.append("the response error, the state code is :").append(response.code()).toString(), null);
        } else {
            ResponseBody body = response.body();
            if (body == null) {
                throw handleExceptionCode(4099, errorMsg.append("the response the responseBody is null").toString(), null);
            } else {
                String msg = null;
                try {
                    msg = body.string();

                    JSONObject jsonObject = new JSONObject(msg);
                    // JSONObject.get throws JSONException when "config" is absent, so a missing
                    // key ends in the 4096 branch below.
                    Object resultObj = jsonObject.get("config");
                    if (resultObj == null) {
                        errorMsg.append("the response body, the result is null");
                        throw handleExceptionCode(4099, errorMsg.toString(), null);
                    } else {
                        return resultObj.toString();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw handleExceptionCode(4096, errorMsg.append("the response body to string IOException").toString(), e);

                } catch (JSONException e) {
                    e.printStackTrace();
                    throw handleExceptionCode(4096, errorMsg.append("the response body to string JSONException").toString(), e);
                }
            }
        }
    }


    /**
     * Validates a response in order: a null response gives 4099, an HTTP status other than 200 is
     * used as the code, and a null body gives 4099. It then reads the body once and interprets it
     * by tag. The tag also prefixes every error message, for example "favTheme >> the response is
     * null".
     */
    public static String getResponseData(String tag, Response<ResponseBody> response) throws ServerDataException {
        StringBuilder errorMsg = new StringBuilder(tag + " >> ");

        if (response == null) {
            throw handleExceptionCode(4099, errorMsg.append("the response is null").toString(), null);
        } else {
            if (response.code() != 200) {
                throw handleExceptionCode(response.code(), errorMsg.append("the response error, the state code is :").append(response.code()).toString(), null);
            } else {
                ResponseBody body = response.body();
                if (body == null) {
                    throw handleExceptionCode(4099, errorMsg.append("the response the responseBody is null").toString(), null);
                } else {
                    String msg = null;
                    try {
                        // ResponseBody.string() consumes the body, so it is read exactly once here
                        // and everything below works on msg.
                        msg = body.string();

                        // For the switch tag the raw text is returned before any JSON parsing, so
                        // a switch body that is not JSON does not fail.
                        if (SWITCH.equals(tag)) {
                            return msg;
                        }

                        JSONObject jsonObject = new JSONObject(msg);
                        // getInt throws JSONException if "ret" is missing or not numeric, which
                        // ends in the 4096 branch.
                        int code = jsonObject.getInt("ret");

                        // fav / cancel-fav requests treat both 200 and 9509 as success
                        if ((FAV_THMEME.equals(tag) || CANCEL_FAV_THMEME.equals(tag)) && (code == 200 || code == 9509)) {
                            return "success";
                        } else if (code != 200) {
                            errorMsg.append("the response server is error, the code is : ");
                            errorMsg.append(code + "");
                            throw handleExceptionCode(code, errorMsg.toString(), null);

                        } else {
                            // On ret 200 the "result" value is returned via toString, so an object
                            // or array comes back as its JSON text. A missing key makes get throw
                            // JSONException, which is reported as 4096.
                            Object resultObj = jsonObject.get("result");
                            if (resultObj == null) {
                                errorMsg.append("the response body, the result is null");
                                throw handleExceptionCode(4099, errorMsg.toString(), null);
                            } else {
                                return resultObj.toString();
                            }
                        }
                    } catch (IOException e) {
                        // A SocketTimeoutException is an IOException, so a timed-out body read
                        // arrives here, and handleExceptionCode turns its 4096 into 4097.
                        e.printStackTrace();
                        throw handleExceptionCode(4096, errorMsg.append("the response body to string IOException").toString(), e);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        throw handleExceptionCode(4096, errorMsg.append("the response body to string JSONException").toString(), e);
                    }
                }
            }
        }
    }

    /**
     * Builds the exception but does not throw it; callers throw the result. The cause overrides
     * the given code: SocketTimeoutException gives 4097, UnknownHostException gives 4098, and any
     * other cause or no cause keeps erroeCode.
     */
    private static ServerDataException handleExceptionCode(int erroeCode, String errorMsg, Throwable e) {

        ServerDataException mException = new ServerDataException(erroeCode);
        if (e != null) {
            if (e instanceof SocketTimeoutException) {
                mException.setErrorCode(4097);
            } else if (e instanceof UnknownHostException) {
                mException.setErrorCode(4098);
            }
        }
        mException.setErrorMsg(errorMsg);
        mException.setThrowable(e);
        return mException;
    }

    /**
     * Used for transport failures: the code starts at 4096 and is refined to 4097 or 4098 by the
     * cause's type.
     */
    public static ServerDataException createNetworkException(String errorMsg, Throwable e) {
        return handleExceptionCode(4096, errorMsg, e);
    }

    public static void notifyFailure(Throwable t, IDaySignInfoListener listener) {
        parseFail(t, listener);
    }

    public static void notifySuccess(Response<ResponseBody> response, IDaySignInfoListener listener) {
        parseSuc(response, listener);

    }

    /**
     * Does nothing without a listener; otherwise onFail is always followed by onFinish.
     */
    private static void parseFail(Throwable t, IDaySignInfoListener listener) {
        if (listener != null) {
            listener.onFail(t);
            listener.onFinish();
        }
    }

    /**
     * Forwards the body raw, with no status or ret check. A null body throws NullPointerException
     * inside the try and is reported through onFail, and if onSuccess itself throws, onFail runs
     * too. The finally block makes onFinish run once in every case.
     */
    private static void parseSuc(Response<ResponseBody> response, IDaySignInfoListener listener) {
        if (listener == null) {
            return;
        }
        try {
            String json = response.body().string();
            listener.onSuccess(json);

        } catch (Exception e) {
            e.printStackTrace();
            listener.onFail(e);
        } finally {
            listener.onFinish();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type lets callers write throw sneakyThrow(t), and the method
        // never returns normally.
        throw (T) thrown;
    }
}
