/*
 * Routes ad callbacks to the one screen or dialog that asked for the ad, picking the branch by
 * kind and casting target to that screen's type. A typical reward flow runs onAdLoaded, which
 * shows the ad through a manager singleton, then onUserRewarded, which sets a flag on the target,
 * then onAdHidden, which reads and clears that flag to grant the unlock or fall back. Failure and
 * timeout callbacks undo the loading UI instead. Most branches end by clearing the listener field
 * of RewardedAdManager or InterstitialAdManager. Kind 4 also shares AppScopeHolder.billingSession,
 * the job of the last theme-receive call.
 */
package app.theme.icon;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import datastore.SwitchLambda;

import adlistener.AdListenerBase;

import ads.AppOpenAdManager;
import ads.InterstitialAdManager;
import ads.RewardedAdManager;

import app.ralritix.RalriTixDialog;

import com.jaltatia.themeiconchanger.tools.DeviceUtil;

import ui.widget.AdDialog;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.offer.AppScopeHolder;
import app.offer.DiscountInfoManager;
import offer.ReceiveThemeCall;

import com.jaltatia.themeiconchanger.MyICONConfig;

import kotlinx.coroutines.CoroutineScope;

import app.support.util.BatteryUtils;

import subscription.SubscriptionManager;

import themes.ThemeFetchTask;

import app.unlock.dialog.VideoLockDialog;

import app.util.AppUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.diy.DIYIconsNameSetActivity;
import com.jaltatia.themeiconchanger.main.WidgetAdViewHolder;
import com.jaltatia.themeiconchanger.main.MainActivity;
import com.jaltatia.themeiconchanger.main.manager.ActThemeInfo;
import com.jaltatia.themeiconchanger.main.manager.RalriTixInfo;
import com.jaltatia.themeiconchanger.main.manager.ReceiverTheme;
import com.jaltatia.themeiconchanger.splash.SplashActivity;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;
import com.jaltatia.themeiconchanger.suit.WidgetSuitDetailActivity;
import com.jaltatia.themeiconchanger.wallpaper.WallpaperDetailActivity;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData;
import com.jaltatia.themeiconchanger.widget.ui.WidgetEditActivity;

import java.util.ArrayList;

// One ad listener shared by several screens; kind tells which screen the target belongs to.
public final class AdCallback extends AdListenerBase<MaxNativeAdView> {
    /**
     * Selects the branch in every callback: 0 DIYActivity, 1 DIYIconsNameSetActivity, 2
     * MainActivity, 3 WidgetAdViewHolder, 4 RalriTixDialog, 5 SplashActivity, 6
     * WidgetSuitDetailActivity, 7 WallpaperDetailActivity, 8 WidgetEditActivity or the
     * interstitial. A callback ignores any kind it does not list.
     */
    public final int kind;
    /**
     * Cast to the type that kind selects, so a target that does not match its kind fails with
     * ClassCastException on the first callback that handles that kind.
     */
    public final Object target;

    /**
     * Nothing is checked here; callers must pass a kind and a target that agree.
     */
    public AdCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reward kinds close their loading UI and detach from RewardedAdManager, kind 8 detaches from
     * InterstitialAdManager, and kinds 1, 2, 3 and 5 do nothing.
     */
    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        switch (kind) {
            case 0: {
                DIYActivity activity = (DIYActivity) target;
                activity.dismissLoadingDialog();
                // Each terminal branch clears the manager's listener field while this instance is
                // set there.
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 6: {
                WidgetSuitDetailActivity.dismissOptionDialog((WidgetSuitDetailActivity) target);
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 4: {
                RalriTixDialog.hideAnimation((RalriTixDialog) target);
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 7: {
                WallpaperDetailActivity activity = (WallpaperDetailActivity) target;
                activity.dismissLoadingDialog();
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 8: {
                InterstitialAdManager.getInstance().listener = null;
                break;
            }
        }
    }

    /**
     * Only reports analytics, except kind 5, which records when the splash ad was shown.
     */
    @Override
    public final void onAdDisplayed(MaxAd ad) {
        switch (kind) {
            case 7: {
                WallpaperDetailActivity activity = (WallpaperDetailActivity) target;
                WallpaperBean bean = activity.getWallpaperBean();
                if (bean != null) {
                    // VIP wallpapers report under a fixed wallpaper source; other wallpapers build
                    // the source from the view the user tapped.
                    if (bean.isVip()) {
                        BatteryUtils.reportRewardDialogSource("wallpaper", "wallpaper");
                    } else {
                        View clickedView = activity.clickedView;
                        Bundle bundle = new Bundle();
                        BatteryUtils.putRewardSourceForView(clickedView, bundle);
                        BatteryUtils.logRewardEvent(bundle);
                    }
                }
                break;
            }
            case 4: {
                Bundle bundle = new Bundle();
                bundle.putString("par_collect_theme_ad_show", "");
                AppUtils.reportEditEvent(bundle);
                break;
            }
            case 6: {
                WidgetSuitDetailActivity activity = (WidgetSuitDetailActivity) target;
                WidgetSuitData widgetSuitData = activity.widgetSuitData;
                String name = widgetSuitData.getName();
                BatteryUtils.reportRewardDialogSource("suit", name);
                break;
            }
            case 5: {
                LogHelper.debug("SplashActivity", "onAdDisplayed");
                // Stores the show time in milliseconds since the epoch under
                // key_splash_ad_show_time.
                MyICONConfig.getInstance((SplashActivity) target).putLong("key_splash_ad_show_time", System.currentTimeMillis());
                break;
            }
            case 8: {
                Bundle bundle = new Bundle();
                bundle.putString("params_custom_inter_ad_show", "value_custom_inter_ad_show");
                BatteryUtils.logRewardEvent(bundle);
                break;
            }
        }
    }

    /**
     * The reward is granted here, not in onUserRewarded: each branch checks the flag that
     * onUserRewarded set, so closing the ad before the reward leaves the flag false and takes the
     * fallback path.
     */
    @Override
    public final void onAdHidden(MaxAd ad) {
        switch (kind) {
            case 4: {
                RalriTixDialog collectDialog = (RalriTixDialog) target;
                LogHelper.debug(collectDialog.logTag, "onAdHidden : " + collectDialog.pending);
                // Reset before the claim, so a second hide event cannot claim the same reward
                // again.
                if (collectDialog.pending) {
                    collectDialog.pending = false;
                    RalriTixInfo collectInfo = collectDialog.collectInfo;
                    LogHelper.debug(collectDialog.logTag, "state: " + collectInfo.getThemeList().size() + " -- " + collectDialog.selectedIndex);
                    // selectedIndex must be below the list size; with 3 themes and index 3 nothing
                    // is claimed, and the dialog's animation is not hidden on this path.
                    if (collectInfo.getThemeList().size() > collectDialog.selectedIndex) {
                        LogHelper.debug(collectDialog.logTag, "rewardSucGetTheme");
                        ActThemeInfo info = collectInfo.getThemeList().get(collectDialog.selectedIndex);
                        String productCode = info.getProductCode();
                        String id = collectInfo.getId();
                        CoroutineScope scope = AppScopeHolder.scope;
                        Context context = collectDialog.getContext();
                        // Both objects go to ReceiveThemeCall together with the request built
                        // below.
                        SwitchLambda onFinish = new SwitchLambda(collectDialog, 7);
                        ThemeFetchTask onResult = new ThemeFetchTask(info, collectDialog, productCode, 2);
                        UserInfo userInfo = MyICONConfig.getInstance(context.getApplicationContext()).getUserInfo();
                        // Signed-in users are sent by open id, everyone else by device id
                        boolean hasOpenId = userInfo != null && userInfo.openId != null && userInfo.openId.length() != 0;
                        // The device id is only fetched when there is no open id, and the id that
                        // is not used is sent as an empty string.
                        String deviceId = hasOpenId ? "" : DeviceUtil.getUniqueDeviceId();
                        String openId = hasOpenId ? userInfo.openId : "";
                        ArrayList<String> productCodes = new ArrayList<>();
                        productCodes.add(productCode);
                        // The request names exactly one product code, the one for the selected
                        // theme.
                        ReceiverTheme theme = new ReceiverTheme(openId, deviceId, id, productCodes);
                        // Only one receive call runs at a time. A job still running from an
                        // earlier reward is cancelled before the new one takes its place in
                        // AppScopeHolder.billingSession.
                        Job previousJob = AppScopeHolder.billingSession;
                        if (previousJob != null) {
                            previousJob.cancel(null);
                        }
                        // Launched in the app-wide scope rather than one tied to the dialog, with
                        // default start, so it is scheduled at once and keeps running if the
                        // dialog goes away.
                        AppScopeHolder.billingSession = BuildersKt.launch(AppScopeHolder.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReceiveThemeCall(onFinish, theme, onResult, null));
                    }
                } else {
                    // No reward was earned, so only the waiting animation is stopped.
                    RalriTixDialog.hideAnimation(collectDialog);
                }
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 6: {
                WidgetSuitDetailActivity activity = (WidgetSuitDetailActivity) target;
                WidgetSuitDetailActivity.dismissOptionDialog(activity);
                // isFromPreset is the reward flag that onUserRewarded sets for this kind.
                if (activity.isFromPreset) {
                    activity.isFromPreset = false;
                    // Three rewarded views unlock the suit. After the first, flagCount is 1 and
                    // the dialog shows 1; after the third, flagCount is 3 and the else branch
                    // shows the success toast, closes the dialog, records the source and offers
                    // the discount.
                    activity.flagCount++;
                    if (activity.flagCount < 3) {
                        // The count is only pushed to the dialog while it is still on screen.
                        if (activity.getVipDialog().isShowing()) {
                            VideoLockDialog dialog = activity.getVipDialog();
                            WidgetSuitData widgetSuitData = activity.widgetSuitData;
                            String from = widgetSuitData.getWidgetStyle().name();
                            dialog.updateCount(activity.flagCount, from);
                        }
                    } else {
                        String string = activity.getString(R.string.mi_str_lock_element_suc);
                        AppUtils.showCenteredToast(activity, string);
                        if (activity.getVipDialog().isShowing()) {
                            activity.getVipDialog().dismiss();
                        }
                        WidgetSuitData widgetSuitData = activity.widgetSuitData;
                        String name = widgetSuitData.getName();
                        BatteryUtils.recordRewardDialogSource("suit", name);
                        DiscountInfoManager.showOfferDialog(activity);
                    }
                }
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 7: {
                WallpaperDetailActivity activity = (WallpaperDetailActivity) target;
                activity.dismissLoadingDialog();
                // pendingUnlock is the flag set by onUserRewarded for this kind.
                if (activity.pendingUnlock) {
                    activity.pendingUnlock = false;
                    WallpaperBean bean = activity.getWallpaperBean();
                    if (bean != null) {
                        if (bean.isVip()) {
                            // VIP wallpapers use the same three-view count as suits, passing the
                            // wallpaper id as the source.
                            activity.showingNumeber++;
                            if (activity.showingNumeber < 3) {
                                if (activity.getUnlockDialog().isShowing()) {
                                    VideoLockDialog dialog = activity.getUnlockDialog();
                                    String from = String.valueOf(bean.getId());
                                    dialog.updateCount(activity.showingNumeber, from);
                                }
                            } else {
                                String string = activity.getString(R.string.mi_str_lock_element_suc);
                                AppUtils.showCenteredToast(activity, string);
                                if (activity.getUnlockDialog().isShowing()) {
                                    activity.getUnlockDialog().dismiss();
                                }
                                BatteryUtils.recordRewardDialogSource("wallpaper", "wallpaper");
                                boolean enabled = DiscountInfoManager.enabled;
                                DiscountInfoManager.showOfferDialog(activity);
                            }
                        } else {
                            // A non-VIP wallpaper needs one reward, and the tapped button decides
                            // whether the home or the lock wallpaper flag is set; a tap on any
                            // other view grants nothing.
                            if (activity.clickedView == activity.getMTvWallpaper()) {
                                activity.wallpaperUnlocked = true;
                                // From API 33 the download starts directly; older versions first
                                // request storage permission, passing true.
                                if (Build.VERSION.SDK_INT >= 33) {
                                    activity.downloadAndSetWallpaper();
                                } else {
                                    activity.requestStoragePermission(true);
                                }
                            } else {
                                if (activity.clickedView == activity.getMTvLockWallpaper()) {
                                    activity.lockUnlocked = true;
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        activity.downloadAndSetWallpaper();
                                    } else {
                                        activity.requestStoragePermission(true);
                                    }
                                }
                            }
                        }
                    }
                }
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 0: {
                DIYActivity activity = (DIYActivity) target;
                activity.dismissLoadingDialog();
                LogHelper.debug("MIIconDetailsActivity RewardedAdLoader", "onAdHidden : " + activity.rewarded);
                // Without a reward the user is sent to the subscription page with request code
                // 12288.
                if (activity.rewarded) {
                    activity.rewarded = false;
                    activity.continueAfterReward();
                } else {
                    SubVipActivity.launchForResult(activity, 12288, "diy_icon_page_launch");
                }
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 8: {
                WidgetEditActivity activity = (WidgetEditActivity) target;
                activity.getClass();
                boolean enabled = DiscountInfoManager.enabled;
                // After the interstitial closes, the discount offer dialog is shown.
                DiscountInfoManager.showOfferDialog(activity);
                InterstitialAdManager.getInstance().listener = null;
                break;
            }
            case 5: {
                LogHelper.debug("SplashActivity", "onAdHidden");
                ((SplashActivity) target).realStartMainActivity();
                break;
            }
        }
    }

    /**
     * Takes an ad unit id and an error. Reward screens undo their loading UI, report the error
     * message and show a short load-error toast. DIY falls back
     * to the subscription page. Splash goes on to the main screen, so a failed ad does not stop
     * launch.
     */
    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        switch (kind) {
            case 6: {
                WidgetSuitDetailActivity activity = (WidgetSuitDetailActivity) target;
                WidgetSuitDetailActivity.dismissOptionDialog(activity);
                // The SDK's error message is logged as the unlock failure reason.
                BatteryUtils.logUnlockFail(error.getMessage());
                Toast.makeText(activity, R.string.mi_video_load_err, Toast.LENGTH_SHORT).show();
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 7: {
                WallpaperDetailActivity activity = (WallpaperDetailActivity) target;
                activity.dismissLoadingDialog();
                BatteryUtils.logUnlockFail(error.getMessage());
                Toast.makeText(activity, R.string.mi_video_load_err, Toast.LENGTH_SHORT).show();
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 4: {
                RalriTixDialog.hideAnimation((RalriTixDialog) target);
                // The dialog uses the app-level toast helper, since it has no activity of its own
                // to pass to Toast.
                AppUtils.showToastRes(R.string.mi_video_load_err);
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 0: {
                DIYActivity activity = (DIYActivity) target;
                activity.dismissLoadingDialog();
                SubVipActivity.launchForResult(activity, 12288, "diy_icon_page_launch");
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 8: {
                InterstitialAdManager.getInstance().listener = null;
                break;
            }
            case 5: {
                LogHelper.debug("SplashActivity", "onAdLoadFailed");
                SplashActivity activity = (SplashActivity) target;
                activity.realStartMainActivity();
                break;
            }
        }
    }

    /**
     * Each kind shows the ad right away with its own placement name, except wallpaper, which hands
     * the showing to its activity, and splash, which decides between the ad and the main screen.
     */
    @Override
    public final void onAdLoaded(MaxAd ad) {
        switch (kind) {
            case 8: {
                InterstitialAdManager.getInstance().show("entercustomizepage");
                break;
            }
            case 4: {
                RalriTixDialog collectDialog = (RalriTixDialog) target;
                collectDialog.getClass();
                RewardedAdManager.getInstance().show("themeactivity");
                break;
            }
            case 7: {
                WallpaperDetailActivity activity = (WallpaperDetailActivity) target;
                activity.dismissLoadingDialog();
                activity.showUnlockAd();
                break;
            }
            case 6: {
                WidgetSuitDetailActivity.dismissOptionDialog((WidgetSuitDetailActivity) target);
                SubscriptionManager.getInstance().getClass();
                // Subscribers get no reward ad, though the option dialog is still dismissed.
                if (!SubscriptionManager.isSubscribed()) {
                    RewardedAdManager.getInstance().show("unlockwidgetset");
                }
                break;
            }
            case 0: {
                DIYActivity activity = (DIYActivity) target;
                activity.dismissLoadingDialog();
                RewardedAdManager.getInstance().show("saveiconpack");
                break;
            }
            case 5: {
                LogHelper.debug("SplashActivity", "onAdLoaded");
                SplashActivity activity = (SplashActivity) target;
                activity.getClass();
                SubscriptionManager.getInstance().getClass();
                // Non-subscribers see the app-open ad and reach the main screen from onAdHidden;
                // subscribers skip straight there.
                if (!SubscriptionManager.isSubscribed()) {
                    activity.showAppOpenAd();
                } else {
                    activity.realStartMainActivity();
                }
                break;
            }
        }
    }

    /**
     * Mirrors onAdLoadFailed but logs the fixed reason load-ad-timeout; splash still goes on to
     * the main screen.
     */
    @Override
    public final void onAdLoadTimeout() {
        switch (kind) {
            case 6: {
                WidgetSuitDetailActivity activity = (WidgetSuitDetailActivity) target;
                WidgetSuitDetailActivity.dismissOptionDialog(activity);
                BatteryUtils.logUnlockFail("load-ad-timeout");
                Toast.makeText(activity, R.string.mi_video_load_err, Toast.LENGTH_SHORT).show();
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 0: {
                DIYActivity activity = (DIYActivity) target;
                activity.dismissLoadingDialog();
                SubVipActivity.launchForResult(activity, 12288, "diy_icon_page_launch");
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 7: {
                WallpaperDetailActivity activity = (WallpaperDetailActivity) target;
                activity.dismissLoadingDialog();
                BatteryUtils.logUnlockFail("load-ad-timeout");
                Toast.makeText(activity, R.string.mi_video_load_err, Toast.LENGTH_SHORT).show();
                RewardedAdManager.getInstance().listener = null;
                break;
            }
            case 5: {
                LogHelper.debug("SplashActivity", "onLoadTimeOut");
                // This is the only splash path that detaches from AppOpenAdManager.
                AppOpenAdManager.getInstance().listener = null;
                ((SplashActivity) target).realStartMainActivity();
                break;
            }
            case 4: {
                RalriTixDialog.hideAnimation((RalriTixDialog) target);
                BatteryUtils.logUnlockFail("load-ad-timeout");
                AppUtils.showToastRes(R.string.mi_video_load_err);
                RewardedAdManager.getInstance().listener = null;
                break;
            }
        }
    }

    /**
     * Places a loaded native ad: kinds 1 and 3 put it into the target's container, and kind 2
     * shows it in a dialog.
     */
    @Override
    public final void onLoaded(MaxNativeAdView view) {
        switch (kind) {
            case 1: {
                DIYIconsNameSetActivity activity = (DIYIconsNameSetActivity) target;
                ViewGroup adContainer = activity.adContainer;
                // Only this kind checks for a missing container. WidgetAdViewHolder assumes
                // adContainer is set.
                if (adContainer != null) {
                    // Clearing first makes a newly loaded ad replace the previous one instead of
                    // stacking under it.
                    adContainer.removeAllViews();
                    activity.adContainer.addView(view);
                }
                break;
            }
            case 3: {
                WidgetAdViewHolder holder = (WidgetAdViewHolder) target;
                holder.adContainer.removeAllViews();
                holder.adContainer.addView(view);
                break;
            }
            case 2: {
                MainActivity activity = (MainActivity) target;
                activity.getClass();
                // A null view means no dialog is shown.
                if (view != null) {
                    AdDialog adDialog = new AdDialog(activity, 0);
                    // Neither back nor an outside touch closes the dialog, so closing it is left
                    // to AdDialog's own content.
                    adDialog.setCancelable(false);
                    adDialog.setCanceledOnTouchOutside(false);
                    adDialog.addContent(view);
                    adDialog.show();
                    break;
                }
                break;
            }
        }
    }

    /**
     * Only sets flags and reports analytics; onAdHidden reads these flags, so a reward counts only
     * if this callback runs before the ad is hidden.
     */
    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward) {
        switch (kind) {
            case 6: {
                WidgetSuitDetailActivity activity = (WidgetSuitDetailActivity) target;
                WidgetSuitData widgetSuitData = activity.widgetSuitData;
                String name = widgetSuitData.getName();
                // The same source report as in onAdDisplayed is sent again when the reward
                // arrives.
                BatteryUtils.reportRewardDialogSource("suit", name);
                activity.isFromPreset = true;
                break;
            }
            case 0: {
                DIYActivity activity = (DIYActivity) target;
                activity.rewarded = true;
                break;
            }
            case 4: {
                RalriTixDialog collectDialog = (RalriTixDialog) target;
                collectDialog.pending = true;
                Bundle bundle = new Bundle();
                bundle.putString("par_collect_theme_ad_finish", "");
                AppUtils.reportEditEvent(bundle);
                break;
            }
            case 7: {
                WallpaperDetailActivity activity = (WallpaperDetailActivity) target;
                WallpaperBean bean = activity.getWallpaperBean();
                if (bean != null) {
                    if (bean.isVip()) {
                        BatteryUtils.reportRewardDialogSource("wallpaper", "wallpaper");
                    } else {
                        View clickedView = activity.clickedView;
                        Bundle bundle = new Bundle();
                        BatteryUtils.putRewardSourceForView(clickedView, bundle);
                        BatteryUtils.logRewardEvent(bundle);
                    }
                }
                // Set even when the bean is null; onAdHidden then clears it without granting
                // anything.
                activity.pendingUnlock = true;
                break;
            }
        }
    }

}
