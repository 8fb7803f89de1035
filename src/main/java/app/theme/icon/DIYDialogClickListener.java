/*
 * Handles clicks on buttons of an AdDialog in the DIY screen, chosen by type. Type 0 closes the
 * dialog and routes the save through a rewarded ad, while any other type calls saveIconPack(false)
 * and then closes the dialog.
 */
package app.theme.icon;

import android.view.View;

import app.common.WaitDialog;

import ads.RewardedAdManager;

import ui.widget.AdDialog;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYActivity;

public final class DIYDialogClickListener implements View.OnClickListener {

    public DIYDialogClickListener(DIYActivity diyActivity, AdDialog adDialog, int i) {
        type = i;
        activity = diyActivity;
        this.adDialog = adDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                DIYActivity diyActivity = activity;
                adDialog.dismiss();
                // The wait dialog is created once per activity and reused on later clicks.
                if (diyActivity.waitDialog == null) {
                    diyActivity.waitDialog = new WaitDialog(diyActivity, diyActivity.getString(R.string.mi_loading));
                }
                diyActivity.waitDialog.showDialog();
                RewardedAdManager.getInstance().setActivity(diyActivity);
                // The callback is set before the ad is shown or loaded, so the outcome reaches
                // this activity; a ready ad is shown under the saveiconpack placement, otherwise a
                // load is started.
                RewardedAdManager.getInstance().listener = new AdCallback(diyActivity, 0);
                if (RewardedAdManager.getInstance().isReady()) {
                    RewardedAdManager.getInstance().show("saveiconpack");
                } else {
                    RewardedAdManager.getInstance().loadAd();
                }
                break;
            default:
                activity.saveIconPack(false);
                adDialog.dismiss();
                break;
        }
    }

    public final AdDialog adDialog;

    public final DIYActivity activity;

    public final int type;
}
