/*
 * Handles the clicks on the collect dialog's controls, with one listener instance per control and
 * actionId choosing the branch: 0 reports a dismiss event and closes the dialog, 1 starts the
 * waiting animation and requests or shows a rewarded ad, and 2 or 3 move the theme selection.
 * Every piece of state it reads or changes lives on the RalriTixDialog it was built with.
 */
package app.ralritix;

import android.os.Bundle;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import app.util.AppUtils;

import app.theme.icon.AdCallback;

import ads.RewardedAdManager;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public final class CollectDialogClickListener implements View.OnClickListener {
    public final int actionId;
    public final RalriTixDialog dialog;

    public CollectDialogClickListener(RalriTixDialog ralriTixDialog, int i) {
        this.actionId = i;
        this.dialog = ralriTixDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = 0;
        int i2 = this.actionId;
        RalriTixDialog ralriTixDialog = this.dialog;
        switch (i2) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("params_method", "par_collect_theme_btn_dismiss");
                AppUtils.reportEvent(bundle);
                LogHelper.log(ralriTixDialog.logTag, "btn-dismiss");
                ralriTixDialog.dismiss();
                return;
            case 1:
                View view2 = ralriTixDialog.animationView;
                // A visible animation marks an ad request already under way, so further taps on
                // the collect button do nothing until the animation is hidden again.
                if (!(view2 != null && view2.getVisibility() == View.VISIBLE)) {
                    View view3 = ralriTixDialog.animationView;
                    if (view3 != null) {
                        view3.setVisibility(View.VISIBLE);
                    }
                    LottieAnimationView lottieAnimationView = ralriTixDialog.animationView;
                    // i becomes 1 when the view is missing or not animating; playAnimation runs only in
                    // that case with a non-null view, otherwise resumeAnimation runs on the existing view.
                    if (lottieAnimationView == null || !lottieAnimationView.isAnimating()) {
                        i = 1;
                    }
                    if ((i != 0 ? lottieAnimationView : null) != null) {
                        lottieAnimationView.playAnimation();
                    } else if (lottieAnimationView != null) {
                        lottieAnimationView.resumeAnimation();
                    }
                    Bundle clickBundle = new Bundle();
                    clickBundle.putString("par_collect_theme_btn_click", "");
                    AppUtils.reportEvent(clickBundle);
                    RewardedAdManager rewardedAdManager = RewardedAdManager.getInstance();
                    // The callback is replaced on each accepted tap, and the dialog's dismiss
                    // clears it again, so the singleton stops holding the dialog once it closes.
                    rewardedAdManager.listener = new AdCallback(ralriTixDialog, 4);
                    // Without a ready ad, the manager is bound to the dialog's owner activity and
                    // told to load, and this tap returns without showing anything. With a ready
                    // ad, it is shown at once under the "themeactivity" placement.
                    if (!RewardedAdManager.getInstance().isReady()) {
                        RewardedAdManager.getInstance().setActivity(ralriTixDialog.getOwnerActivity()).loadAd();
                        return;
                    }
                    RewardedAdManager.getInstance().show("themeactivity");
                    return;
                }
                return;
            case 2:
                // With a single theme, the first card is the only choice and onCreate hid its
                // selection marker, so the tap leaves that layout unchanged.
                if (ralriTixDialog.collectInfo.getThemeList().size() != 1) {
                    ralriTixDialog.selectTheme(0);
                    return;
                }
                return;
            // Reached from card two (action 3) and from any other unmatched action value, and
            // always selects the second theme.
            default:
                ralriTixDialog.selectTheme(1);
                return;
        }
    }
}
