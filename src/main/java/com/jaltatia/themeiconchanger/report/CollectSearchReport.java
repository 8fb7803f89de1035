/*
 * Sends analytics events for search, recommended-theme clicks, and collecting or uncollecting
 * themes. Each method puts one string parameter in a Bundle and sends it under an event name
 * through ReportBaseProvider, with the application instance as context. Several methods share
 * generic event names ("fail", "click", "success"), so only the parameter key tells them apart.
 * Most parameters carry an empty value, so the key alone marks the event.
 */
package com.jaltatia.themeiconchanger.report;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

public class CollectSearchReport {
    // ======== search ========

    public static void reportSearchBtn() {
        Bundle bundle = new Bundle();
        bundle.putString("params_search_btn", "");
        reportEvent("key_search_btn", bundle);
    }

    public static void reportSearchEntrance() {
        Bundle bundle = new Bundle();
        bundle.putString("params_search_entrance", "");
        reportEvent("key_search_entrance", bundle);
    }

    public static void reportSearchResultSuc() {
        Bundle bundle = new Bundle();
        bundle.putString("params_search_result_suc", "");
        reportEvent("key_search_result_suc", bundle);
    }

    public static void reportSearchResultFail(String searchResultCollectTpp) {
        Bundle bundle = new Bundle();
        // The argument is appended to the value, e.g. "empty" gives params_search_result_fail =
        // value_search_result_fail_empty under the event "fail".
        bundle.putString("params_search_result_fail", "value_search_result_fail_" + searchResultCollectTpp);
        reportEvent("fail", bundle);
    }

    // ======== deflect =======

    public static void reportRecThemeClick() {
        Bundle bundle = new Bundle();
        bundle.putString("params_rec_theme_btn", "");
        reportEvent("click", bundle);
    }

    // ======= collect =======

    public static void reportCollectBtn(String collectionEnter) {
        Bundle bundle = new Bundle();
        // collectionEnter is appended, e.g. "detail" gives value_collect_btn_detail; a null
        // argument gives value_collect_btn_null.
        bundle.putString("params_collect_btn", "value_collect_btn_" + collectionEnter);
        reportEvent("key_collect_btn", bundle);
    }

    public static void reportCollectSuc(String collectionEnter) {
        Bundle bundle = new Bundle();
        bundle.putString("params_collect_suc", "value_collect_suc_" + collectionEnter);
        reportEvent("key_collect_suc", bundle);
    }

    public static void reportCollectFail() {
        Bundle bundle = new Bundle();
        bundle.putString("params_collect_fail", "");
        reportEvent("fail", bundle);
    }

    public static void reportCollectCancelBtn() {
        Bundle bundle = new Bundle();
        bundle.putString("params_cancel_collect_btn", "");
        reportEvent("click", bundle);
    }

    public static void reportCollectCancelSuc() {
        Bundle bundle = new Bundle();
        bundle.putString("params_cancel_collect_suc", "");
        reportEvent("success", bundle);
    }

    public static void reportCollectCancelFail() {
        Bundle bundle = new Bundle();
        bundle.putString("params_cancel_collect_fail", "");
        reportEvent("fail", bundle);
    }

    /**
     * Shared sink; using the application singleton means callers need no Context.
     */
    private static void reportEvent(@NonNull String eventName, Bundle bundle) {
        ReportBaseProvider.reportEvent(MyIconBaseApplication.getInstance(), eventName, bundle);
    }
}
