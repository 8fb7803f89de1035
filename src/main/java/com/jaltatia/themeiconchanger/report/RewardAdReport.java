/*
 * Sends analytics events for reward ads, interstitial ads, the reward dialog and unlock results.
 * Detail-page ad events (show, sf, click) share parseBundleResult, which tags each event with the
 * button that led to the ad. Dialog events put the caller's entrance under a key built from the
 * dialog-source prefix. Every event goes through ReportBaseProvider with the application instance,
 * and a few use the generic name "click" instead of their own key.
 */
package com.jaltatia.themeiconchanger.report;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;

public class RewardAdReport {
    /**
     * view must be non-null, because parseBundleResult reads its id.
     */
    public static void reportDetailAdShow(View view) {
        Bundle bundle = new Bundle();
        parseBundleResult(view, bundle);
        reportEvent("key_reward_ad_show", bundle);
    }

    public static void reportBannerBtn() {
        Bundle bundle = new Bundle();
        bundle.putString("params_widget_banner_click", "banner");
        // Sent under the generic "click", so the key params_widget_banner_click is what identifies
        // it.
        reportEvent("click", bundle);
    }

    /**
     * Maps the clicked view's id to a source label, checking ids in order with the first match
     * winning. theme_use_btn and any unlisted id both give "set_theme". E.g. id
     * tv_lock_wallpaper_set stores params_reward_ad_source = value_source_lock_wallpaper.
     */
    private static void parseBundleResult(View view, Bundle bundle) {
        String source = "set_theme";
        if (view.getId() == R.id.theme_use_btn) {
            source = "set_theme";
        } else if (view.getId() == R.id.theme_set_lock_btn) {
            source = "lock_btn";
        } else if (view.getId() == R.id.theme_download_widget_btn) {
            source = "widget_download";
        } else if(view.getId() == R.id.use_btn_video) {
            source = "set_icon";
        } else if (view.getId() == R.id.tv_wallpaper_set) {
            source = "set_wallpaper";
        } else if (view.getId() == R.id.tv_lock_wallpaper_set) {
            source = "lock_wallpaper";
        }
        bundle.putString("params_reward_ad_source", "value_source_" + source);
    }

    /**
     * The value is fixed; the event only records that this interstitial was shown.
     */
    public static void reportCustomInterShow() {
        Bundle bundle = new Bundle();
        bundle.putString("params_custom_inter_ad_show", "value_custom_inter_ad_show");
        reportEvent("key_custom_inter_ad_show", bundle);
    }

    public static void reportThemeInterShow() {
        Bundle bundle = new Bundle();
        bundle.putString("params_theme_inter_ad_show", "value_theme_inter_ad_show");
        reportEvent("key_theme_inter_ad_show", bundle);
    }

    public static void reportThemeSwipe() {
        Bundle bundle = new Bundle();
        bundle.putString("params_swipe_theme", "value_swipe_theme");
        reportEvent("key_swipe_theme", bundle);
    }

    public static void reportDetailAdShowFinish(View view) {
        Bundle bundle = new Bundle();
        parseBundleResult(view, bundle);
        // Same source tag as reportDetailAdShow, sent under key_reward_ad_sf.
        reportEvent("key_reward_ad_sf", bundle);
    }

    public static void reportDetailClick(View view) {
        Bundle bundle = new Bundle();
        parseBundleResult(view, bundle);
        reportEvent("key_reward_ad_click", bundle);
    }

    // ======= dialog =========

    public static void reportDialogShow(String mReportPrefixDialogSource, String entrance) {
        Bundle bundle = new Bundle();
        // The key carries the prefix, e.g. prefix "home" with entrance "banner" gives
        // params_reward_dialog_source_home = banner. Each dialog event below builds its key the
        // same way.
        bundle.putString("params_reward_dialog_source_" + mReportPrefixDialogSource, entrance);
        reportEvent("key_reward_dialog_show", bundle);
    }

    public static void reportDialogBtnClick(String mReportPrefixDialogSource, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("params_reward_dialog_source_" + mReportPrefixDialogSource, entrance);
        reportEvent("key_reward_dialog_click", bundle);
    }

    public static void reportDialogLockSuc(String mReportPrefixDialogSource, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("params_reward_dialog_source_" + mReportPrefixDialogSource, entrance);
        reportEvent("key_reward_dialog_lock_suc", bundle);
    }

    public static void reportDialogAdShow(String mReportPrefixDialogSource, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("params_reward_dialog_source_" + mReportPrefixDialogSource, entrance);
        reportEvent("key_reward_dialog_ad_show", bundle);
    }

    public static void reportDialogAdSf(String mReportPrefixDialogSource, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("params_reward_dialog_source_" + mReportPrefixDialogSource, entrance);
        reportEvent("key_reward_dialog_ad_sf", bundle);
    }

    // ========== common =========

    public static void reportElementSuc() {
        Bundle bundle = new Bundle();
        // The value is empty, so the key alone marks a successful unlock.
        bundle.putString("params_unlock_success", "");
        reportEvent("key_unlock_success", bundle);
    }

    public static void reportElementFail(String clickType) {
        Bundle bundle = new Bundle();
        // clickType is appended, e.g. "ad" gives value_unlock_fail_ad.
        bundle.putString("params_unlock_fail", "value_unlock_fail_" + clickType);
        reportEvent("key_unlock_fail", bundle);
    }

    public static void reportRewardAdShow(String click) {
        Bundle bundle = new Bundle();
        // click is appended to the value, so one event name covers every dialog entry point.
        bundle.putString("params_rewardad_dialog_show", "value_rewardad_dialog_show_" + click);
        reportEvent("key_rewardad_dialog_show", bundle);
    }

    public static void reportRewardAdClick(String click) {
        Bundle bundle = new Bundle();
        bundle.putString("params_rewardad_dialog_click", "value_rewardad_dialog_click_" + click);
        reportEvent("key_rewardad_dialog_click", bundle);
    }

    public static void reportWallpaperClick() {
        Bundle bundle = new Bundle();
        bundle.putString("params_wallpaper_click", "value_wallpaper_click");
        reportEvent("click", bundle);
    }

    private static void reportEvent(@NonNull String eventName, Bundle bundle) {
        ReportBaseProvider.reportEvent(MyIconBaseApplication.getInstance(), eventName, bundle);
    }
}
