package com.google.common.base;

import android.text.TextUtils;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataHelper;
import com.jaltatia.themeiconchanger.main.bean.WidgetBannerBean;
import com.jaltatia.themeiconchanger.main.bean.WidgetBannerUtil;
import com.jaltatia.themeiconchanger.tools.CountryUtil;
import com.jaltatia.themeiconchanger.tools.JsonFormat;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the requests that report to no listener; id picks the request:
 * 0 notifyPopup and 1 openPopup (the outcome is only logged), 2 loadWidgetBanner (the banner goes
 * to WidgetBannerUtil), 3 getCountry (the answer goes to CountryUtil; when the server cannot say,
 * the device language decides, as it does offline).
 */
public final class s0_2 implements Callback<ResponseBody> {

    private static final String TAG = "ServerDataHelper";
    /**
     * Indexed by id on every path, so id must be 0 to 3.
     */
    private static final String[] TAGS = {"notifyPopup", "openPopup", "loadWidgetBanner", "getCountry"};

    public final int id;

    public s0_2(int id) {
        this.id = id;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            String data = ServerDataHelper.getResponseData(TAGS[id], response);
            switch (id) {
                case 2:
                    WidgetBannerBean banner = JsonFormat.fromJson(data, WidgetBannerBean.class);
                    // A null parse keeps the banner already held.
                    if (banner != null) {
                        WidgetBannerUtil.mWidgetBannerBean = banner;
                    }
                    break;
                case 3:
                    CountryUtil.getInstance().setIsChina(isChina(data));
                    break;
                // Ids 0 and 1 only log the data.
                default:
                    LogHelper.i(TAG, TAGS[id] + " >> " + data);
                    break;
            }
        } catch (ServerDataException e) {
            // For getCountry this falls back to the device language.
            onError(e);
        } catch (RuntimeException e) {
            // A body that is not the expected json.
            ServerDataException error = new ServerDataException(4101);
            // 4101 marks a parse failure, apart from the server and network codes.
            error.setErrorMsg(TAGS[id] + " >> JSON data parsing exceptions");
            error.setThrowable(e);
            onError(error);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A network failure takes the same path, including the language fallback.
        onError(ServerDataHelper.createNetworkException(TAGS[id] + " is throwable", t));
    }

    private void onError(ServerDataException e) {
        LogHelper.e(TAG, e.errorCode + ": " + e.errorMessage);
        // Only getCountry must leave CountryUtil with an answer; the other requests just log.
        if (id == 3) {
            CountryUtil.getInstance().setIsChina(LanguageUtils.isChina());
        }
    }

    /**
     * The server answers with the caller's country code ("CN" for the mainland) or with a
     * true/false flag.
     */
    private static boolean isChina(String data) {
        // Null counts as empty, which matches neither form and gives false.
        String value = data == null ? "" : data.trim();
        // Strips one pair of quotes: "\"CN\"" becomes CN. A lone quote has length 1 and is left as
        // is.
        if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
            value = value.substring(1, value.length() - 1);
        }
        // Any case of true or false, e.g. "TRUE" gives true.
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
            return Boolean.parseBoolean(value);
        }
        // The country of SIMPLIFIED_CHINESE is "CN", so "cn" matches and "HK" or "" do not. ROOT
        // keeps upper-casing free of locale rules.
        return TextUtils.equals(value.toUpperCase(Locale.ROOT), Locale.SIMPLIFIED_CHINESE.getCountry());
    }
}
