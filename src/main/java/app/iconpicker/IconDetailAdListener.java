/*
 * Handles ad lifecycle events for the icon details activity, switching on adType: 0 drives an
 * interstitial ad and 1 a rewarded ad. Most callbacks treat any nonzero value as rewarded, but the
 * reward and timeout callbacks act only on 1. On the rewarded path, onUserRewarded sets the
 * activity's pendingAdFlag and onAdHidden reads it to count an unlock attempt or apply the icon,
 * so the reward must be reported before the ad is hidden. Hide, load failure and display failure
 * clear the matching manager's listener; clicks clear none.
 */
package app.iconpicker;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import adlistener.AdListenerBase;
import ads.InterstitialAdManager;
import app.jigsaw.util.Collections2;
import ads.RewardedAdManager;
import app.util.AppUtils;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.offer.DiscountInfoManager;
import app.support.util.BatteryUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;

public final class IconDetailAdListener extends AdListenerBase {
    public final int adType;
    /**
     * The callbacks read and change this activity's fields directly: packageInfo, pendingAdFlag,
     * unlockAttempts, the unlock dialog and both buttons.
     */
    public final MIIconDetailsActivity activity;

    public IconDetailAdListener(MIIconDetailsActivity activity, int adType) {
        this.adType = adType;
        this.activity = activity;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Only logs: a custom show event for the interstitial; for the rewarded ad, an unlock
        // start on a charged pack or a view event otherwise, and nothing when packageInfo is null.
        switch (adType) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("params_custom_inter_ad_show", "value_custom_inter_ad_show");
                BatteryUtils.logBundleEvent(bundle);
                break;
            }
            default:
                if (activity.packageInfo != null) {
                    // An isCharge of 1 takes the counted-unlock path; any other value takes the
                    // free path tied to the use-video button.
                    if (activity.packageInfo.getIsCharge() == 1) {
                        BatteryUtils.logUnlockStart("icon", activity.packageInfo.getEnImageName());
                    } else {
                        Bundle bundle = new Bundle();
                        BatteryUtils.logViewEvent(activity.useVideoButton, bundle);
                        BatteryUtils.logBundleEvent(bundle);
                    }
                }
                break;
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Each branch clears its manager's listener so a later ad does not call back into this
        // activity.
        switch (adType) {
            case 0:
                // Closing the interstitial shows the offer dialog before the listener is dropped.
                DiscountInfoManager.showOfferDialog(activity);
                InterstitialAdManager.getInstance().listener = null;
                break;
            default:
                // Loading is hidden whether or not a reward was earned.
                activity.hideLoading();
                LogHelper.debug("MIIconDetailsActivity RewardedAdLoader", "onAdHidden : " + activity.pendingAdFlag);
                // pendingAdFlag is set only by onUserRewarded, so closing the ad early unlocks
                // nothing.
                if (activity.pendingAdFlag && activity.packageInfo != null) {
                    if (activity.packageInfo.getIsCharge() == 1) {
                        // Worked count: the first and second rewarded views push 1 and then 2 to
                        // an open dialog; the third reaches 3, shows the success toast, dismisses
                        // the dialog, logs success and shows the offer dialog.
                        activity.unlockAttempts++;
                        // Three watched ads unlock the icon pack
                        if (activity.unlockAttempts >= 3) {
                            AppUtils.showToastRes(R.string.mi_str_lock_element_suc);
                            if (activity.unlockDialog != null && activity.unlockDialog.isShowing()) {
                                activity.unlockDialog.dismiss();
                            }
                            BatteryUtils.logUnlockSuccess("icon", activity.packageInfo.getEnImageName());
                            DiscountInfoManager.showOfferDialog(activity);
                        } else if (activity.unlockDialog != null && activity.unlockDialog.isShowing()) {
                            activity.unlockDialog.updateCount(activity.unlockAttempts, activity.packageInfo.id);
                        }
                    } else {
                        // On a free pack one rewarded view is enough: the video button is hidden
                        // and the icon is applied, but only while the use button is enabled.
                        activity.useVideoButton.setVisibility(View.GONE);
                        if (activity.useButton.isEnabled()) {
                            activity.useIcon();
                        }
                    }
                }
                // Cleared on every close of the rewarded ad, rewarded or not.
                RewardedAdManager.getInstance().listener = null;
                break;
        }
    }

    @Override
    public void onAdLoadFailed(String unitId, MaxError error) {
        // An interstitial load failure is silent; a rewarded one hides loading, logs the error's
        // message and shows a load-error toast.
        switch (adType) {
            case 0:
                InterstitialAdManager.getInstance().listener = null;
                break;
            default:
                activity.hideLoading();
                BatteryUtils.logError(error.getMessage());
                Toast.makeText(activity, R.string.mi_video_load_err, Toast.LENGTH_SHORT).show();
                RewardedAdManager.getInstance().listener = null;
                break;
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        // A click on the interstitial only logs an event; a click on the rewarded ad hides loading
        // and asks the activity for an unlock.
        switch (adType) {
            case 0:
                Collections2.logEvent("entercustomizepage");
                break;
            default:
                activity.hideLoading();
                activity.requestUnlock();
                break;
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // The default branch is written first, but case 0 still matches adType 0 as usual in a
        // switch.
        switch (adType) {
            default:
                activity.hideLoading();
                RewardedAdManager.getInstance().listener = null;
                break;
            case 0:
                InterstitialAdManager.getInstance().listener = null;
                break;
        }
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // pendingAdFlag is set even when packageInfo is null, in which case nothing is logged.
        switch (adType) {
            case 1:
                if (activity.packageInfo != null) {
                    if (activity.packageInfo.getIsCharge() == 1) {
                        BatteryUtils.logRewardEarned("icon", activity.packageInfo.getEnImageName());
                    } else {
                        Bundle bundle = new Bundle();
                        BatteryUtils.logViewEvent(activity.useVideoButton, bundle);
                        BatteryUtils.logBundleEvent(bundle);
                    }
                }
                activity.pendingAdFlag = true;
                break;
        }
    }

    @Override
    public void onAdLoadTimeout() {
        // A timeout on the rewarded ad mirrors a load failure with a fixed error text; other
        // adType values ignore it and keep their listener.
        switch (adType) {
            case 1:
                activity.hideLoading();
                BatteryUtils.logError("load-ad-timeout");
                Toast.makeText(activity, R.string.mi_video_load_err, Toast.LENGTH_SHORT).show();
                RewardedAdManager.getInstance().listener = null;
                break;
            default:
                break;
        }
    }
}
