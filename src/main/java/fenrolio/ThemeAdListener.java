/*
 * Handles ad lifecycle events for the theme details activity, and the action code picks one of two
 * flows: 0 drives an interstitial, any other value a rewarded ad. The rewarded flow is split
 * across calls. onUserRewarded sets the activity's pendingUnlock flag, and onAdHidden consumes it
 * to update the theme's LockState in downloadStates. Events that end a flow clear the matching
 * manager's listener field, and the rewarded flow also dismisses the activity's loading view.
 */
package fenrolio;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.support.util.BatteryUtils;

import app.theme.widget.LockState;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.util.AppUtils;

import java.util.Date;

import adlistener.AdListenerBase;
import subscription.SubscriptionManager;
import ads.InterstitialAdManager;
import ads.RewardedAdManager;

public final class ThemeAdListener extends AdListenerBase {

    public final int action;

    public final MIFenroLioActivity activity;

    public ThemeAdListener(MIFenroLioActivity a, int i) {
        super();
        action = i;
        activity = a;
    }

    /**
     * A failed display ends either flow, so the manager's listener field is cleared. The rewarded
     * path also dismisses the loading view.
     */
    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        switch (action) {
            case 0:
                InterstitialAdManager.getInstance().listener = null;
                return;
            default: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.dismissLoading();
                RewardedAdManager.getInstance().listener = null;
                return;
            }
        }

    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        switch (action) {
            case 0: {
                // Stores the display time in milliseconds under k_theme_interstitial_time, then
                // logs an interstitial-shown event.
                PreferenceHelper.getInstance(activity).putLong("k_theme_interstitial_time", new Date().getTime());
                Bundle bundle = new Bundle();
                bundle.putString("params_theme_inter_ad_show", "value_theme_inter_ad_show");
                BatteryUtils.logAdEvent(bundle);
                return;
            }
            default: {
                // A charge theme (isCharge 1) logs an unlock-shown event with its English name,
                // and any other theme logs the clicked view's parameters. Nothing is logged when
                // no theme is set.
                ThemeInfo themeInfo = activity.themeInfo;
                if (themeInfo != null) {
                    if (themeInfo.getIsCharge() == 1) {
                        BatteryUtils.logUnlockAdShown("theme", activity.themeInfo.getEnThemeName());
                    } else {
                        Bundle bundle = new Bundle();
                        BatteryUtils.putClickParams(activity.clickedView, bundle);
                        BatteryUtils.logAdEvent(bundle);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        MIFenroLioActivity detailsActivity;
        LockState lockState;
        switch (action) {
            case 0: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                // When the interstitial closes, the activity moves on to requesting shortcut
                // permission, passing false.
                activity.requestShortcutPermission(false);
                InterstitialAdManager.getInstance().listener = null;
                return;
            }
            default: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.dismissLoading();
                StringBuilder sb = new StringBuilder("onAdHidden : ");
                sb.append(activity.pendingUnlock);
                LogHelper.log("MIIconDetailsActivity RewardedAdLoader", sb.toString());
                // Only onUserRewarded sets pendingUnlock, so a rewarded ad closed before its
                // reward leaves every lock state unchanged. The flag is cleared at once, so each
                // reward is consumed by one hide.
                if (activity.pendingUnlock) {
                    activity.pendingUnlock = false;
                    String keyThemeId = activity.themeInfo.getId();
                    detailsActivity = activity;
                    // Lock state is kept per theme id. A fresh LockState is made when none is
                    // stored, and it is put back under that id at the end.
                    lockState = detailsActivity.downloadStates.get(keyThemeId);
                    if (lockState == null) {
                        lockState = new LockState();
                    }
                    // Charge themes need three rewarded views, and clickCounts holds the views so
                    // far per theme id. Example: no stored count gives 1, which is shown in an
                    // open unlock dialog; a stored 1 gives 2, still locked; a stored 2 gives 3,
                    // which dismisses the dialog, sets chargeUnlocked, logs success, shows a toast
                    // and requests shortcut permission.
                    if (activity.themeInfo.getIsCharge() == 1) {
                        String keyThemeId2 = activity.themeInfo.getId();
                        Integer nCount = detailsActivity.clickCounts.get(keyThemeId2);
                        Integer defaultCount = 1;
                        if (nCount == null) {
                            lockState.chargeUnlocked = false;
                            Dialog dialog = detailsActivity.unlockDialog;
                            if (dialog != null && dialog.isShowing()) {
                                detailsActivity.unlockDialog.updateCount(Integer.valueOf(defaultCount), activity.themeInfo.getId());
                            }
                        } else {
                            defaultCount = nCount.intValue() + 1;
                            if (defaultCount < 3) {
                                lockState.chargeUnlocked = false;
                                Dialog dialog2 = detailsActivity.unlockDialog;
                                if (dialog2 != null && dialog2.isShowing()) {
                                    detailsActivity.unlockDialog.updateCount(Integer.valueOf(defaultCount), activity.themeInfo.getId());
                                }
                            } else {
                                Dialog dialog3 = detailsActivity.unlockDialog;
                                if (dialog3 != null && dialog3.isShowing()) {
                                    detailsActivity.unlockDialog.dismiss();
                                }
                                lockState.chargeUnlocked = true;
                                BatteryUtils.logUnlockSuccess("theme", activity.themeInfo.getEnThemeName());
                                AppUtils.showToastRes(R.string.mi_str_lock_element_suc);
                                detailsActivity.requestShortcutPermission(false);
                            }
                        }
                        // The new count is stored in every charge case, so counts keep rising past
                        // 3 and each later reward takes the unlock branch again.
                        detailsActivity.clickCounts.put(activity.themeInfo.getId(), defaultCount);
                    } else {
                        // shortcutPending is set whichever view was clicked. Then only the feature
                        // whose button was clicked is unlocked: its LockState flag is set, the
                        // button text is reset and that feature's action starts. A click on any
                        // other view sets no flag.
                        detailsActivity.shortcutPending = true;
                        View clickView = detailsActivity.clickedView;
                        if (clickView == detailsActivity.useBtn) {
                            lockState.useUnlocked = true;
                            detailsActivity.useBtn.setText(R.string.mi_use);
                            AppUtils.showUserDataDialog(detailsActivity, new androidx.activity.c_2(detailsActivity, 4));
                        } else if (clickView == detailsActivity.downloadWidgetBtn) {
                            lockState.widgetUnlocked = true;
                            detailsActivity.downloadWidgetBtn.setText(R.string.mi_download_widget);
                            detailsActivity.downloadWidget();
                        } else if (clickView == detailsActivity.setLockBtn) {
                            lockState.lockWallpaperUnlocked = true;
                            detailsActivity.setLockBtn.setText(R.string.mi_lock_manager);
                            detailsActivity.downloadLockWallpaper();
                        }
                    }
                    detailsActivity.downloadStates.put(activity.themeInfo.getId(), lockState);
                }
                // The listener field is cleared whether or not an unlock happened.
                RewardedAdManager.getInstance().listener = null;
                return;
            }
        }

    }

    @Override
    public final void onAdLoadFailed(String str, MaxError error) {
        // In the rewarded flow a load failure logs the error message and shows a video-load toast.
        // The interstitial flow only clears its listener field.
        switch (action) {
            case 0:
                InterstitialAdManager.getInstance().listener = null;
                return;
            default: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.dismissLoading();
                BatteryUtils.logAdLoadError(error.getMessage());
                Toast.makeText(activity, R.string.mi_video_load_err, Toast.LENGTH_SHORT).show();
                RewardedAdManager.getInstance().listener = null;
                return;
            }
        }
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        switch (action) {
            case 0:
                // For the interstitial, loading leads straight to showing it with the slidetheme
                // placement.
                InterstitialAdManager.getInstance().show("slidetheme");
                return;
            default: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.dismissLoading();
                // Subscribed users get no rewarded ad, but the loading view is dismissed either
                // way. The listener field is not cleared here.
                SubscriptionManager.getInstance().getClass();
                if (!SubscriptionManager.isSubscribed()) {
                    RewardedAdManager rewardedAdManager = RewardedAdManager.getInstance();

                    String act;
                    // The placement name depends on the theme: unlockprotheme for charge themes
                    // and unlockmaterials for all others.
                    if (activity.themeInfo.getIsCharge() == 1) {
                        act = "unlockprotheme";
                    } else {
                        act = "unlockmaterials";
                    }
                    rewardedAdManager.show(act);
                }
            }
        }
    }

    @Override
    public final void onAdLoadTimeout() {
        switch (action) {
            // Only action 1 handles a timeout, which it treats like a load failure with a fixed
            // error text. Action 0 and any other value do nothing.
            case 1: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.dismissLoading();
                BatteryUtils.logAdLoadError("load-ad-timeout");
                Toast.makeText(activity, R.string.mi_video_load_err, Toast.LENGTH_SHORT).show();
                RewardedAdManager.getInstance().listener = null;
                break;
            }
        }
    }

    @Override
    public final void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        switch (action) {
            // Only action 1 reacts to the reward. It logs the reward as onAdDisplayed does, then
            // sets pendingUnlock for onAdHidden. When no theme is set, nothing is logged and the
            // flag stays unset.
            case 1:
                ThemeInfo themeInfo = activity.themeInfo;
                if (themeInfo != null) {
                    if (themeInfo.getIsCharge() == 1) {
                        BatteryUtils.logUnlockRewarded("theme", activity.themeInfo.getEnThemeName());
                    } else {
                        Bundle bundle = new Bundle();
                        BatteryUtils.putClickParams(activity.clickedView, bundle);
                        BatteryUtils.logAdEvent(bundle);
                    }
                    activity.pendingUnlock = true;
                }
        }
    }
}
