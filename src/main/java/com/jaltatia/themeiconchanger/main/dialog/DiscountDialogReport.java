/*
 * Reports analytics events for the discount dialog: showing it, clicking its button, a successful
 * subscription and clicking to give up. Each public method pairs an event key with a Bundle from
 * p.d and sends them through reportEvent to ReportBaseProvider with the application instance. The
 * first three events have their own KEY_ constants, while the give-up event uses a plain "click"
 * key.
 */
package com.jaltatia.themeiconchanger.main.dialog;

import android.os.Bundle;
import android.support.v4.media.p;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.report.ReportBaseProvider;

public class DiscountDialogReport {
    private static final String KEY_DISCOUNT_DIALOG_SHOW                = "key_discount_dialog_show";  //弹框出现
    private static final String KEY_DISCOUNT_DIALOG_BTN_CLICK           = "key_discount_dialog_btn_click"; //点击按钮
    private static final String KEY_DISCOUNT_DIALOG_SUB_SUC             = "key_discount_dialog_sub_suc";   //订阅成功

    private static final String PAR_DISCOUNT_DIALOG_SHOW                = "par_discount_dialog_show";
    private static final String PAR_DISCOUNT_DIALOG_BTN_CLICK           = "par_discount_dialog_btn_click";
    private static final String PAR_DISCOUNT_DIALOG_SUB_SUC             = "par_discount_dialog_sub_suc";
    private static final String PAR_DISCOUNT_ABANDON_CLICK              = "par_discount_abandon_click";

    // 折扣弹框展示
    public static void reportDialogShow() {
        reportEvent(KEY_DISCOUNT_DIALOG_SHOW, p.d(PAR_DISCOUNT_DIALOG_SHOW, ""));
    }
    // 折扣弹框按钮点击
    public static void reportDialogBtnClick() {
        reportEvent(KEY_DISCOUNT_DIALOG_BTN_CLICK, p.d(PAR_DISCOUNT_DIALOG_BTN_CLICK, ""));
    }
    // 订阅成功
    public static void reportSubSuc() {
        reportEvent(KEY_DISCOUNT_DIALOG_SUB_SUC, p.d(PAR_DISCOUNT_DIALOG_SUB_SUC, ""));
    }

    //  点击放弃
    public static void reportAbandonClick() {
        // This event uses the literal "click" key rather than a KEY_ constant, so only its param
        // name marks it as a give-up click on this dialog.
        reportEvent("click", p.d(PAR_DISCOUNT_ABANDON_CLICK, ""));
    }

    private static void reportEvent(@NonNull String key, Bundle bundle) {
        ReportBaseProvider.reportEvent(MyIconBaseApplication.getInstance(),key, bundle);
    }
}
