/*
 * Builds analytics parameters for the subscription page, purchase taps, product loading and
 * subscription restore, and sends each through one private helper. Several methods share the event
 * names "fail", "success", "click" or "other", so the parameter key and value are what tell these
 * reports apart.
 */
package com.jaltatia.themeiconchanger.sub.report;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.internal.client.a_2;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.report.ReportBaseProvider;
import android.support.v4.media.p;

public class SubReport {
    /**
     * Every report goes through here, passing the application instance to the base report
     * provider.
     */
    private static void reportEvent(@NonNull String event, Bundle extras) {
        ReportBaseProvider.reportEvent(MyIconBaseApplication.getInstance(),
                event,
                extras
        );
    }

    public static void reportShowSubDetailPage(String reportTag) {
        Bundle params = new Bundle();
        a_2.s("sub_detail_page_", reportTag, params, "show_sub_detail_page");
        reportEvent("show_sub_detail_page", params);
    }

    public static void reportSubItemPress(String reportTag, String sku) {
        Bundle params = new Bundle();
        // Example: reportTag "home" and sku "monthly" give "sub_detail_page_home_monthly" under
        // key "sub_btn_press".
        params.putString("sub_btn_press", "sub_detail_page_" + reportTag + "_" + sku);
        reportEvent("sub_btn_press", params);
    }

    public static void reportSubItemPressSuc(String reportTag, String sku) {
        Bundle params = new Bundle();
        // Same value format as the press report, under key "sub_btn_suc".
        params.putString("sub_btn_suc", "sub_detail_page_" + reportTag + "_" + sku);
        reportEvent("sub_btn_suc", params);
    }

    public static void reportSubItemPressServerError(String errorCode) {
        Bundle params = new Bundle();
        // TextUtils.isEmpty is true for both null and "", so a missing server code is sent as
        // "-1".
        a_2.s("server_check_error_code_", TextUtils.isEmpty(errorCode) ? "-1" : errorCode, params, "params_sub_error_server");
        reportEvent("fail", params);
    }

    public static void reportSubItemPressError(int billingCode) {
        Bundle params = new Bundle();
        // Example: billing code 3 gives "params_sub_error_code_3".
        params.putString("params_sub_error_code", "params_sub_error_code_" + billingCode);
        reportEvent("fail", params);
    }

    public static void reportLoadSubItem() {
        Bundle params = p.d(
                "sub_good_service_load",
                "service_load_fail"
        );
        reportEvent("other", params);
    }

    public static void reportLoadGPSubSuc() {
        Bundle params = p.d(
                "params_sub_good_load_suc",
                "gp_skudetail_load_suc"

        );
        reportEvent("success", params);
    }

    public static void reportLoadGPFailSuc(int grCode) {
        Bundle params = new Bundle();
        // Example: code 6 gives "gp_skudetail_load_fail_6" under "params_sub_good_load_error".
        params.putString("params_sub_good_load_error", "gp_skudetail_load_fail_" + grCode);
        reportEvent("fail", params);
    }

    public static void reportSubResetPress() {
        reportEvent("click", p.d(
                "params_sub_reset_btn_press",
                "sub_reset_press"
                )
        );
    }

    public static void reportSubResetError(int code) {
        Bundle params = new Bundle();
        // Example: code 2 gives "sub_reset_error_2".
        params.putString("params_sub_reset_btn_error", "sub_reset_error_" + code);
        reportEvent("fail", params);
    }

    public static void reportSubResetServerError(String errorCode) {
        Bundle params = new Bundle();
        // As with the purchase server error, a null or empty code becomes "-1".
        a_2.s("server_reset_check_error_", TextUtils.isEmpty(errorCode) ? "-1" : errorCode, params, "params_reset_sub_error_server");
        reportEvent("fail", params);
    }

    public static void reportSubResetSuc() {
        reportEvent("success", p.d(
                "params_sub_reset_btn_suc",
                "sub_reset_suc"
                )
        );
    }
}
