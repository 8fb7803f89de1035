/*
 * Turns sign-in, voucher, theme, login and bind events into analytics calls. Each public method
 * builds a Bundle holding one parameter and hands it, with an event id, to reportEvent, which
 * forwards both to ReportBaseProvider along with the application instance. Several methods share
 * generic event ids such as "click", "show", "fail" and "success", and for those events only the
 * bundle key tells them apart.
 */
package com.jaltatia.themeiconchanger.sign.report;

import android.os.Bundle;
import android.support.v4.media.p;

import androidx.annotation.NonNull;
import util2.Converters;

import com.google.android.gms.ads.internal.client.a_2;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.report.ReportBaseProvider;

public class SignReport {

    public static void reportThemeShow() {
        reportEvent("key_theme_preview_show", p.d("params_theme_preview_show", ""));
    }

    public static void reportThemeSetBtn() {
        // Shares the id "click" with the voucher dialog, voucher confirm, login dialog button and
        // bind button clicks; only the parameter key differs.
        reportEvent("click", p.d("params_theme_award_set_btn", ""));
    }

    public static void reportMeThemeShow() {
        reportEvent("show", p.d("params_theme_tab_show", ""));
    }

    public static void reportShowDialog(String day) {
        Bundle bundle = new Bundle();
        // The day string goes to a_2.s together with a value prefix, the bundle and the parameter
        // key, the same call pattern used for sign success, sign failure, load failure and voucher
        // success.
        a_2.s("value_day_sign_dialog_", day, bundle, "params_day_sign_dialog");
        reportEvent("key_day_sign_dialog", bundle);
    }

    public static void reportThemeDetail(String id, String name) {
        Bundle bundle = new Bundle();
        // The prefix, the id, an underscore and the name go to Converters.concatFourStrings in
        // that order, and the result is the single string value.
        bundle.putString("params_theme_detail_show", Converters.concatFourStrings("value_theme_detail_show_", id, "_", name));
        reportEvent("key_theme_detail_show", bundle);
    }

    public static void reportClickBtn() {
        reportEvent("key_fast_sign", p.d("params_fast_sign", "value_continuous_sign"));
    }

    public static void reportSignSuc(String day) {
        Bundle bundle = new Bundle();
        a_2.s("value_sign_suc_", day, bundle, "params_sign_suc");
        reportEvent("key_sign_suc", bundle);
    }

    public static void reportSignFail(String error) {
        Bundle bundle = new Bundle();
        a_2.s("value_sign_fail_", error, bundle, "params_sign_fail");
        reportEvent("key_sign_fail", bundle);
    }

    public static void reportSignVoucherSuc() {
        reportEvent("key_sign_voucher_suc", p.d("param_sign_voucher_suc", ""));
    }

    public static void reportClickVoucherDialog() {
        reportEvent("click", p.d("param_voucher_dialog_voucher_click", ""));
    }

    public static void reportClickVoucherConfirmDialog() {
        reportEvent("click", p.d("param_voucher_dialog_confirm_click", ""));
    }

    public static void reportClickVoucherEntrance() {
        reportEvent("key_click_voucher_entrance", p.d("param_click_voucher_entrance", ""));
    }

    public static void reportClickFastVoucher() {
        reportEvent("key_click_fast_voucher_entrance", p.d("param_click_fast_voucher_entrance", ""));
    }

    public static void reportLoadSignFail(String error) {
        Bundle bundle = new Bundle();
        a_2.s("value_load_sign_info_fail_", error, bundle, "params_load_sign_info_fail");
        reportEvent("key_load_sign_info_fail", bundle);
    }

    public static void reportLoginSuc(String source) {
        Bundle bundle = new Bundle();
        // Here the caller's source becomes part of the key rather than the value: source "home"
        // gives key "wx_login_suc_home" with an empty value.
        bundle.putString("wx_login_suc_" + source, "");
        reportEvent("wx_login_suc", bundle);
    }

    public static void reportLoginFail(String source, String error) {
        Bundle bundle = new Bundle();
        // The error text is the value and the source is folded into the key; the event id "fail"
        // is shared with reportVoucherFail.
        bundle.putString("wx_login_fail_" + source, error);
        reportEvent("fail", bundle);
    }

    public static void reportLoginDialog(String source) {
        Bundle bundle = new Bundle();
        bundle.putString("wx_login_dialog_" + source, "");
        reportEvent("wx_login_dialog", bundle);
    }

    public static void reportLoginDialogBtn(String source) {
        Bundle bundle = new Bundle();
        bundle.putString("wx_dialog_login_btn_" + source, "");
        reportEvent("click", bundle);
    }

    public static void reportVoucherFail() {
        reportEvent("fail", p.d("param_voucher_mater_fail", ""));
    }

    public static void reportVoucherSuc(String id) {
        Bundle bundle = new Bundle();
        a_2.s("value_voucher_mater_suc_", id, bundle, "param_voucher_mater_suc");
        reportEvent("key_voucher_mater_suc", bundle);
    }

    public static void reportBindDialogShow() {
        reportEvent("show", p.d("par_bind_login_show", ""));
    }

    public static void reportBindBtnClick() {
        reportEvent("click", p.d("par_bind_click", ""));
    }

    public static void reportBindSuc() {
        reportEvent("success", p.d("par_bind_suc", ""));
    }

    private static void reportEvent(@NonNull String eventId, Bundle bundle) {
        // Every event goes through this one call with the application instance, so no caller has
        // to pass its own Context.
        ReportBaseProvider.reportEvent(MyIconBaseApplication.getInstance(), eventId, bundle);
    }

}
