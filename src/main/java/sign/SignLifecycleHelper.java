/*
 * Reacts to login events for a sign screen or the Me page. For kind 0, a successful login closes
 * the SignActivity if the user has already signed today or claimed everything. Otherwise it shows
 * a fresh wait dialog and asks AccountHelper for the user info, passing a ValidationResult
 * callback. For the other kinds, success redraws the MeFragment's user info, and kind 1 also shows
 * a login dialog on onStart and hides it on onFinish.
 */
package sign;

import android.app.Dialog;

import app.callback3.AccountHelper;

import app.events.TimingConfigHolder;
import app.me.MeFragment;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.MyICONConfig;

import com.jaltatia.themeiconchanger.base.sign.activity.SignActivity;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;

import app.common.WaitDialog;

import app.theme.widget.ProductDetailsParamsBuilder;

import result.ValidationResult;

import com.jaltatia.themeiconchanger.login.MiLoginManager;

/**
 * Login callback of a SignActivity (kind 0) or a MeFragment (other kinds): onSuccess runs the work
 * after a login; target must match kind or the casts throw ClassCastException.
 */
public final class SignLifecycleHelper extends MiLoginManager.IOnWxLoginCallback {
    public final int kind;
    public final Object target;

    public SignLifecycleHelper(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onSuccess(String openId) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                SignActivity signActivity = (SignActivity) obj;
                UserInfo userInfo = MyICONConfig.getInstance(signActivity).getUserInfo();
                // Either flag means there is nothing left to sign for, so the timing config is
                // refreshed and the screen closes without a request.
                if (userInfo.isReceiveAll || userInfo.todaySign) {
                    TimingConfigHolder.DEFAULT_CONFIG.refresh();
                    signActivity.finish();
                    return;
                }
                int i2 = SignActivity.DEFAULT_VALUE2;
                // dismissLoading runs before signActivity.loadingDialog is overwritten with a new
                // WaitDialog, which is then shown at once through its inner dialog.
                signActivity.dismissLoading();
                WaitDialog loadingDialog = new WaitDialog(signActivity, null);
                signActivity.loadingDialog = loadingDialog;
                loadingDialog.dialog.show();
                AccountHelper accountHelper = AccountHelper.getInstance(signActivity);
                ValidationResult validationResult = new ValidationResult(signActivity, true);
                accountHelper.getClass();
                AccountHelper.requestUserInfo(validationResult);
                return;
            default:
                // Every kind other than 0 reaches this branch and casts target to MeFragment; the
                // user info is read through the application instance rather than the fragment.
                MeFragment.showUserInfo((MeFragment) obj, MyICONConfig.getInstance(MyIconBaseApplication.getInstance()).getUserInfo());
                return;
        }
    }

    @Override
    public final void onFinish() {
        // Only kind 1 dismisses the login dialog; every kind still calls super.onFinish().
        switch (this.kind) {
            case 1:
                super.onFinish();
                MeFragment meFragment = (MeFragment) this.target;
                ProductDetailsParamsBuilder productDetailsParamsBuilder = meFragment.loginTask;
                // primary is cast to Dialog for the showing check, and dismiss runs only when the
                // wrapper exists and is visible.
                if (productDetailsParamsBuilder != null && ((Dialog) productDetailsParamsBuilder.primary).isShowing()) {
                    meFragment.loginTask.dismiss();
                    return;
                }
                return;
            default:
                super.onFinish();
                return;
        }
    }

    @Override
    public final void onStart() {
        switch (this.kind) {
            case 1:
                MeFragment meFragment = (MeFragment) this.target;
                // A destroyed fragment gets no dialog.
                if (meFragment.isDestroyed) {
                    return;
                }
                // The dialog wrapper is built once from the fragment's context and reused on later
                // logins.
                if (meFragment.loginTask == null) {
                    meFragment.loginTask = new ProductDetailsParamsBuilder(meFragment.getContext());
                }
                // Checking isShowing first stops a second show call on a dialog that is already
                // visible.
                if (!((Dialog) meFragment.loginTask.primary).isShowing()) {
                    meFragment.loginTask.show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
