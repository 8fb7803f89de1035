/*
 * Reports analytics events for the collect-theme dialog. Each public method pairs a fixed event
 * key with a Bundle and hands both to reportEvent, which adds the application instance and
 * forwards them to ReportBaseProvider. Most events get their Bundle from p.d, called with their
 * own param name and an empty value. The two close events share KEY_COLLECT_THEME_CLOSE and differ
 * only in the value stored under "params_method". The success event builds its Bundle directly so
 * that it can carry the theme id and name.
 */
package com.jaltatia.themeiconchanger.main.dialog;

import android.os.Bundle;
import android.support.v4.media.p;

import androidx.annotation.NonNull;
import androidx.fragment.app.d2_2;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.report.ReportBaseProvider;

public class CollectDialogReport {
    private static final String KEY_COLLECT_THEME_SHOW = "key_collect_theme_show";
    private static final String KEY_COLLECT_THEME_CLOSE = "key_collect_theme_close";
    private static final String KEY_COLLECT_THEME_BTN_CLICK = "key_collect_theme_btn_click";
    private static final String KEY_COLLECT_THEME_AD_SHOW = "key_collect_theme_ad_show";
    private static final String KEY_COLLECT_THEME_AD_FINISH = "key_collect_theme_ad_finish";
    private static final String KEY_COLLECT_THEME_SUC = "key_collect_theme_suc";  // 主题收藏成功

    private static final String PAR_COLLECT_THEME_SHOW = "par_collect_theme_show";
    private static final String PAR_COLLECT_THEME_BTN_CLICK = "par_collect_theme_btn_click";
    private static final String PAR_COLLECT_THEME_AD_SHOW = "par_collect_theme_ad_show";
    private static final String PAR_COLLECT_THEME_AD_FINISH = "par_collect_theme_ad_finish";
    private static final String PAR_COLLECT_THEME_SUC = "par_collect_theme_suc"; // 主题收藏成功
    /**
     * These two constants are used as values, not as param names: the back-key close and the
     * button close both report under the "params_method" name, and only this value tells them
     * apart.
     */
    private static final String PAR_COLLECT_THEME_BACK_DISMISS = "par_collect_theme_back_dismiss"; // method
    private static final String PAR_COLLECT_THEME_BTN_DISMISS = "par_collect_theme_btn_dismiss"; // method

    // 展示弹窗
    public static void reportDialogShow() {
        reportEvent(KEY_COLLECT_THEME_SHOW, p.d(PAR_COLLECT_THEME_SHOW, ""));
    }

    // 收藏成功
    public static void reportDialogCollectSuc(String id, String name) {
        // The id and name go into one string under PAR_COLLECT_THEME_SUC, so a single event
        // records which theme was collected.
        String value = d2_2.e("value_", id, "_", name);
        Bundle bundle = new Bundle();
        bundle.putString(PAR_COLLECT_THEME_SUC, value);
        reportEvent(KEY_COLLECT_THEME_SUC, bundle);
    }

    // 点击弹窗上的收藏按钮
    public static void reportDialogBtnClick() {
        reportEvent(KEY_COLLECT_THEME_BTN_CLICK, p.d(PAR_COLLECT_THEME_BTN_CLICK, ""));
    }

    // 展示广告
    public static void reportDialogAdShow() {
        reportEvent(KEY_COLLECT_THEME_AD_SHOW, p.d(PAR_COLLECT_THEME_AD_SHOW, ""));
    }

    // 广告看完
    public static void reportDialogAdFinish() {
        reportEvent(KEY_COLLECT_THEME_AD_FINISH, p.d(PAR_COLLECT_THEME_AD_FINISH, ""));
    }

    // 返回键关闭
    public static void reportBackDialogDismiss() {
        reportEvent(KEY_COLLECT_THEME_CLOSE, p.d("params_method", PAR_COLLECT_THEME_BACK_DISMISS));
    }
    // 按钮点击关闭
    public static void reportBtnDialogDismiss() {
        reportEvent(KEY_COLLECT_THEME_CLOSE, p.d("params_method", PAR_COLLECT_THEME_BTN_DISMISS));
    }

    /**
     * Every report in this class passes through here, so each event gets the application instance
     * as its context, whatever screen is showing.
     */
    private static void reportEvent(@NonNull String key, Bundle bundle) {
        ReportBaseProvider.reportEvent(MyIconBaseApplication.getInstance(),key, bundle);
    }
}
