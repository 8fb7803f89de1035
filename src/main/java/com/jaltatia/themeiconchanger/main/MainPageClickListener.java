/*
 * Handles clicks on SignHomeFragment's sign popup, with the action value choosing the behaviour.
 * Action 0 hides the popup and asks the server to turn off suspension for this device's udid. Any
 * other action logs a "popup" sign dialog event and opens SignActivity.
 */
package com.jaltatia.themeiconchanger.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.callback3.AccountHelper;
import net.ellazo.ServerDataApiProvider;
import com.jaltatia.themeiconchanger.base.sign.activity.SignActivity;
import app.common.DeviceUtils;
import app.support.util.BatteryUtils;

public final class MainPageClickListener implements View.OnClickListener {
    public final int action;
    public final SignHomeFragment host;

    public MainPageClickListener(SignHomeFragment signHomeFragment, int i) {
        this.action = i;
        this.host = signHomeFragment;
    }

    @Override
    public final void onClick(View view) {
        SignHomeFragment signHomeFragment = this.host;
        switch (this.action) {
            case 0:
                // Once the fragment is destroyed, the click does nothing.
                if (signHomeFragment.destroyed) {
                    return;
                }
                View view2 = signHomeFragment.signPopupLayout;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                // The popup is hidden before this check, so it is hidden even when no server
                // request can be made.
                if (signHomeFragment.getContext() == null) {
                    return;
                }
                AccountHelper accountHelper = AccountHelper.getInstance(signHomeFragment.getContext());
                accountHelper.getClass();
                String udid = DeviceUtils.getUdid();
                ServerDataApiProvider.getServerDataApi().turnOffSuspension(udid).enqueue(new androidx.work.t_2(0));
                return;
            default:
                int i = MainActivity.DEFAULT_TAB_INDEX;
                // Without an activity, nothing is logged and no screen is started.
                if (signHomeFragment.getActivity() == null) {
                    return;
                }
                BatteryUtils.logDaySignDialog("popup");
                Activity activity = signHomeFragment.getActivity();
                int i2 = SignActivity.DEFAULT_VALUE2;
                activity.startActivity(new Intent(activity, SignActivity.class));
                return;
        }
    }
}
