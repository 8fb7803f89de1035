/*
 * Routes taps on the two buttons of a VideoLockDialog to the activity that opened it. On each
 * click it reads the dialog's target, casts it to ConfigHolder and uses its kind to pick the
 * activity type: 0 icon details, 1 widget suit, 2 theme, anything else wallpaper. Cancel opens a
 * page through PageLauncher, or for a theme calls onUnlockDialogCancel(false), and then dismisses
 * the dialog. Confirm logs an unlock click and starts that kind's unlock flow, leaving the dialog
 * open. The target must be set before a tap, or nothing reaches the activity.
 */
package app.unlock.dialog;

import android.view.View;

import util2.Converters;

import app.base.BaseActivity;

import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import com.jaltatia.themeiconchanger.suit.WidgetSuitDetailActivity;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.wallpaper.WallpaperDetailActivity;
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData;

import app.iconpicker.ConfigHolder;

import kotlin.Lazy;

import app.theme.icon.AdCallback;

import app.common.WaitDialog;

import navigation.PageLauncher;

import ads.RewardedAdManager;

import app.support.util.BatteryUtils;

public final class DialogClickListener implements View.OnClickListener {

    // 0 handles the cancel button, any other value the confirm button
    public final int mode;

    public final VideoLockDialog dialog;

    public DialogClickListener(VideoLockDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // With no target set, cancel still dismisses the dialog, so the user is never
                // stuck behind the non-cancelable dialog.
                VideoLockCallback callback = this.dialog.target;
                if (callback != null) {
                    // The cast assumes every target is a ConfigHolder. Any other
                    // VideoLockCallback throws ClassCastException here.
                    ConfigHolder unlockCallback = (ConfigHolder) callback;
                    BaseActivity owner = unlockCallback.target;
                    switch (unlockCallback.kind) {
                        case 0:
                            PageLauncher.open((MIIconDetailsActivity) owner);
                            break;
                        case 1:
                            PageLauncher.open((WidgetSuitDetailActivity) owner);
                            break;
                        case 2:
                            ((MIFenroLioActivity) owner).onUnlockDialogCancel(false);
                            break;
                        default:
                            PageLauncher.open((WallpaperDetailActivity) owner);
                            break;
                    }
                }

                // Dismissal runs after the owner's cancel action, whichever kind was handled.
                this.dialog.dismiss();
                return;
            }
            default: {
                // With no target, confirm does nothing at all and the dialog stays on screen.
                VideoLockCallback callback = this.dialog.target;
                if (callback != null) {
                    ConfigHolder unlockCallback = (ConfigHolder) callback;
                    BaseActivity owner = unlockCallback.target;
                    switch (unlockCallback.kind) {
                        case 0: {
                            MIIconDetailsActivity iconActivity = (MIIconDetailsActivity) owner;
                            BatteryUtils.logUnlockClick("icon", iconActivity.packageInfo.getEnImageName());
                            iconActivity.verifyPurchase();
                            break;
                        }
                        case 1: {
                            WidgetSuitDetailActivity suitActivity = (WidgetSuitDetailActivity) owner;
                            WidgetSuitData suitData = suitActivity.widgetSuitData;
                            BatteryUtils.logUnlockClick("suit", suitData.getName());
                            Lazy loading = suitActivity.optionDialog;
                            // Checking first keeps a second tap from showing the wait dialog
                            // again.
                            if (!((WaitDialog) loading.getValue()).isDialogShowing()) {
                                ((WaitDialog) loading.getValue()).showDialog();
                            }
                            // The activity and listener are set on the shared RewardedAdManager
                            // before any show or load, so ad events from this request reach this
                            // suit activity.
                            RewardedAdManager.getInstance().setActivity(suitActivity);
                            RewardedAdManager.getInstance().listener = new AdCallback(suitActivity, 6);
                            // A ready ad is shown at once unless Converters.isSwitchOn() returns
                            // true. In that case no ad is shown here, but the wait dialog is still
                            // up.
                            if (RewardedAdManager.getInstance().isReady()) {
                                if (!Converters.isSwitchOn()) {
                                    RewardedAdManager.getInstance().show("unlockwidgetset");
                                }
                                break;
                            }
                            // No ad ready yet, so a load is requested; the listener set above is
                            // already in place for it.
                            RewardedAdManager.getInstance().loadAd();
                            break;
                        }
                        case 2: {
                            MIFenroLioActivity themeActivity = (MIFenroLioActivity) owner;
                            BatteryUtils.logUnlockClick("theme", themeActivity.themeInfo.getEnThemeName());
                            themeActivity.showUnlockFlow();
                            break;
                        }
                        default: {
                            // Wallpaper clicks log the fixed name "wallpaper" for both fields,
                            // since no item name is read from the activity.
                            BatteryUtils.logUnlockClick("wallpaper", "wallpaper");
                            WallpaperDetailActivity wallpaperActivity = (WallpaperDetailActivity) owner;
                            wallpaperActivity.initAdAndUnlock();
                            break;
                        }
                    }
                }
                return;
            }
        }
    }
}
