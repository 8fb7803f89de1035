package com.jaltatia.themeiconchanger.main.me;

import com.jaltatia.themeiconchanger.MyICONConfig;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.login.MiLoginManager;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;

/**
 * Turns a login's callbacks into one result for a listener: LOGIN_RESULT_STATE_SUCCESS with the
 * user info the login just stored, or LOGIN_RESULT_STATE_FAILURE (after the usual failure toast)
 * with no user.
 */
public final class LoginResultCallback extends MiLoginManager.IOnWxLoginCallback {

    public interface Listener {
        void onResult(int code, UserInfo info);
    }

    public final Listener listener;

    public LoginResultCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String openId) {
        // The openId is not passed on; the listener gets the stored user info instead.
        UserInfo info = MyICONConfig.getInstance(MyIconBaseApplication.getInstance()).getUserInfo();
        listener.onResult(MiLoginManager.LOGIN_RESULT_STATE_SUCCESS, info);
    }

    @Override
    public void onFail(Throwable throwable) {
        // The super call shows the failure toast before the listener hears.
        super.onFail(throwable);
        listener.onResult(MiLoginManager.LOGIN_RESULT_STATE_FAILURE, null);
    }
}
