/*
 * Confirmation dialog for logging out, opened from SettingActivity. Cancel only dismisses.
 * Confirm, when a listener is set, clears the stored account data and caches for the listener's
 * SettingActivity, notifies registered listeners, signs the Google client out and then dismisses.
 * With no listener, confirm does nothing and the dialog stays open.
 */
package ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.work.t_2;

import app.callback3.AccountHelper;
import androidx.appcompat.app.AppCompatDialog;
import app.common.DeviceUtils;
import app.events.ListenerRegistryHolder;
import app.holder.ItemCache;
import app.imageimport.CallbackAdapter;
import app.store.ItemStore;
import com.jaltatia.themeiconchanger.MyICONConfig;
import net.ellazo.ServerDataApiProvider;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.set.SettingActivity;

public final class LogoutConfirmDialog
extends AppCompatDialog
implements View.OnClickListener {
    public CallbackAdapter listener;
    /**
     * The only constructor fixes this at 1, so onCreate always inflates the sign layout.
     */
    public final int signMode;

    public LogoutConfirmDialog(SettingActivity settingActivity) {
        super(settingActivity, R.style.MITheme_CustomDialog_Minor);
        this.signMode = 1;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.mi_tv_login_out_cancel) {
            this.dismiss();
        } else if (view.getId() == R.id.mi_tv_login_out_confirm) {
            CallbackAdapter listener = this.listener;
            if (listener != null) {
                SettingActivity activity = (SettingActivity) listener.target;
                // The steps run in this order: blank the stored user info, enqueue a suspension
                // call keyed by the device udid, empty both item caches, clear the user and sign
                // info, and only then notify listeners with "immediate".
                MyICONConfig.getInstance(activity).putString("user_wx_info", "");
                AccountHelper.getInstance(activity);
                String udid = DeviceUtils.getUdid();
                ServerDataApiProvider.getServerDataApi().turnOnSuspension(udid).enqueue(new t_2(1));
                ItemCache.getAltInstance().items.clear();
                ItemStore.getAltInstance().items.clear();
                AccountHelper.getInstance(activity).clearUserInfo();
                AccountHelper.getInstance(activity).resetSignInfo();
                ListenerRegistryHolder.REGISTRY.notifyListeners("immediate");
                // The activity's logout entry is hidden, and Google sign-out is run, only when
                // each of them exists.
                View accountView = activity.loginExitView;
                if (accountView != null) {
                    accountView.setVisibility(View.GONE);
                }
                GoogleSignInClient signInClient = activity.googleSignInClient;
                if (signInClient != null) {
                    signInClient.signOut();
                }
                this.dismiss();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(this.signMode == 0 ? R.layout.mi_login_out_layout : R.layout.mi_login_out_layout_sign);
        this.setCanceledOnTouchOutside(true);
        View cancelView = (AppCompatTextView) this.findViewById(R.id.mi_tv_login_out_cancel);
        View confirmView = (AppCompatTextView) this.findViewById(R.id.mi_tv_login_out_confirm);
        // Listeners are attached only when both buttons exist in the layout.
        if (cancelView == null) return;
        if (confirmView == null) return;
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }
}
