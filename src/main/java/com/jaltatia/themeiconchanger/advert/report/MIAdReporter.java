/*
 * Sends analytics events for the ad lifecycle through ReportBaseProvider, using the application
 * instance as context. Five placements (home theme, home icon, splash, icon list and theme list)
 * each have request, load success, load failure, show and click reporters. All but the failure
 * reporters pass the event name and ad id to p.d and send the Bundle it returns. The failure
 * reporters build their own Bundle holding one string under the event name.
 */
package com.jaltatia.themeiconchanger.advert.report;

import android.os.Bundle;
import android.support.v4.media.p;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.report.ReportBaseProvider;

public class MIAdReporter {
    public static final String ADMOD_CHANNEL = "admod";

    private static void reportEvent (@NonNull String eventName, Bundle bundle) {
        ReportBaseProvider.reportEvent(MyIconBaseApplication.getInstance(), eventName, bundle);
    }

    /**
     * Each non-failure reporter uses its event name twice: as the event itself and as the first
     * argument to p.d.
     */
    public static void reportHomeThemeAdRequest(String adId) {
        String eventName = "home_th_ad_request";
        reportEvent(eventName, p.d(eventName, adId));
    }

    public static void reportHomeThemeAdLoadSuccess(String adId) {
        String eventName = "home_th_ad_load_ok";
        reportEvent(eventName, p.d(eventName, adId));
    }

    /**
     * The value joins id, code and message with underscores: id "abc", code 3 and error "timeout"
     * give "abc_3_timeout". A null error appears as the text "null".
     */
    public static void reportHomeThemeAdLoadFailed(String adId, int errorCode, String error) {
        String eventName = "home_th_ad_load_err";
        Bundle bundle = new Bundle();
        bundle.putString(eventName, adId + "_" + errorCode + "_" + error);
        reportEvent(eventName, bundle);
    }

    public static void reportHomeThemeAdShow(String adId) {
        String eventName = "home_th_ad_show_succ";
        reportEvent(eventName, p.d(eventName, adId));
    }

    public static void reportHomeThemeAdClick(String adId) {
        String eventName = "home_th_ad_click";
        reportEvent(eventName, p.d(eventName, adId));
    }

    public static void reportHomeIconAdRequest(String adId) {
        String eventName = "home_ic_ad_request";
        reportEvent(eventName, p.d(eventName, adId));
    }

    public static void reportHomeIconAdLoadSuccess(String adId) {
        String eventName = "home_ic_ad_load_ok";
        reportEvent(eventName, p.d(eventName, adId));
    }

    /**
     * Same underscore value format as the home theme failure event, under the home icon event
     * name.
     */
    public static void reportHomeIconAdLoadFailed(String adId, int errorCode, String error) {
        String eventName = "home_ic_ad_load_err";
        Bundle bundle = new Bundle();
        bundle.putString(eventName, adId + "_" + errorCode + "_" + error);
        reportEvent(eventName, bundle);
    }

    public static void reportHomeIconAdShow(String adId) {
        String eventName = "home_ic_ad_show_succ";
        reportEvent(eventName, p.d(eventName, adId));
    }

    public static void reportHomeIconAdClick(String adId) {
        String eventName = "home_ic_ad_click";
        reportEvent(eventName, p.d(eventName, adId));
    }

    public static void reportSplashAdRequest(String adId) {
        String eventName = "splash_ad_request";
        reportEvent(eventName, p.d(eventName, adId));
    }

    public static void reportSplashAdLoadSuccess(String adId) {
        String eventName = "splash_ad_load_ok";
        reportEvent(eventName, p.d(eventName, adId));
    }

    /**
     * Splash failures carry the same "id_code_message" value as the other failure reporters.
     */
    public static void reportSplashAdLoadFailed(String adId, int errorCode, String error) {
        String eventName = "splash_ad_load_err";
        Bundle bundle = new Bundle();
        bundle.putString(eventName, adId + "_" + errorCode + "_" + error);
        reportEvent(eventName, bundle);
    }

    public static void reportSplashAdShow(String adId) {
        String eventName = "splash_ad_show_succ";
        reportEvent(eventName, p.d(eventName, adId));
    }

    public static void reportSplashAdClick(String adId) {
        String eventName = "splash_ad_click";
        reportEvent(eventName, p.d(eventName, adId));
    }

    public static void reportIconListAdRequest(String adId) {
        String eventName = "ic_list_ad_request";
        reportEvent(eventName, p.d(eventName, adId));
    }

    public static void reportIconListAdLoadSuccess(String adId) {
        String eventName = "ic_list_ad_load_ok";
        reportEvent(eventName, p.d(eventName, adId));
    }

    /**
     * Icon list failures use the same joined value, keyed by "ic_list_ad_load_err".
     */
    public static void reportIconListAdLoadFailed(String adId, int errorCode, String error) {
        String eventName = "ic_list_ad_load_err";
        Bundle bundle = new Bundle();
        bundle.putString(eventName, adId + "_" + errorCode + "_" + error);
        reportEvent(eventName, bundle);
    }

    public static void reportIconListAdShow(String adId) {
        String eventName = "ic_list_ad_show_succ";
        reportEvent(eventName, p.d(eventName, adId));
    }

    public static void reportIconListAdClick(String adId) {
        // This click event is named "ic_list_ic_ad_click" rather than following the
        // "prefix_ad_click" form of the home and splash clicks, so queries must use the exact
        // string.
        String eventName = "ic_list_ic_ad_click";
        reportEvent(eventName, p.d(eventName, adId));
    }

    public static void reportThemeListAdRequest(String adId) {
        String eventName = "th_list_ad_request";
        reportEvent(eventName, p.d(eventName, adId));
    }

    public static void reportThemeListAdLoadSuccess(String adId) {
        String eventName = "th_list_ad_load_ok";
        reportEvent(eventName, p.d(eventName, adId));
    }

    /**
     * Theme list failures use the same "id_code_message" value as the other failure reporters.
     */
    public static void reportThemeListAdLoadFailed(String adId, int errorCode, String error) {
        String eventName = "th_list_ad_load_err";
        Bundle bundle = new Bundle();
        bundle.putString(eventName, adId + "_" + errorCode + "_" + error);
        reportEvent(eventName, bundle);
    }

    public static void reportThemeListAdShow(String adId) {
        String eventName = "th_list_ad_show_succ";
        reportEvent(eventName, p.d(eventName, adId));
    }

    public static void reportThemeListAdClick(String adId) {
        // Theme list clicks also carry the "ic_ad_click" ending, giving "th_list_ic_ad_click".
        String eventName = "th_list_ic_ad_click";
        reportEvent(eventName, p.d(eventName, adId));
    }


}
