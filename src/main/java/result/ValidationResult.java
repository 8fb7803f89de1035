package result;

import android.text.TextUtils;

import com.jaltatia.themeiconchanger.base.datapipe.IDaySignInfoListener;
import com.jaltatia.themeiconchanger.base.sign.activity.SignActivity;
import com.jaltatia.themeiconchanger.sub.data.BaseRes;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.tools.JsonUtils;

/**
 * Checks the account of a SignActivity after a login, before today's sign-in is sent: the fresh
 * user info is stored, then the sign page's loading dialog goes and, unless today is already
 * signed or every reward received, the sign-in is sent with userChecked as given. A failed check
 * keeps the stored user info and decides from it.
 */
public final class ValidationResult implements IDaySignInfoListener {
    public final SignActivity activity;
    public final boolean userChecked;

    public ValidationResult(SignActivity activity, boolean userChecked) {
        this.activity = activity;
        this.userChecked = userChecked;
    }

    @Override
    public void onSuccess(String data) {
        BaseRes<UserInfo> res = JsonUtils.parseJson(data, UserInfo.class);
        // Only ret "200" with a result replaces the stored user info; anything else keeps the old
        // one.
        if (res != null && TextUtils.equals("200", res.ret) && res.result != null) {
            DeviceUtil.setUserInfo(res.result);
        }
    }

    /**
     * Nothing to do here: onFinish decides from the stored user info either way.
     */
    @Override
    public void onFail(Throwable throwable) {
    }

    @Override
    public void onFinish() {
        // The activity may be closing by the time the check ends; its dialog and state are then
        // left alone.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.dismissLoading();
        UserInfo userInfo = DeviceUtil.getUserInfo();
        // With no stored user info the sign-in is still sent.
        if (userInfo != null && (userInfo.isReceiveAll || userInfo.todaySign)) {
            activity.finish();
            return;
        }
        activity.doSign(userChecked);
    }
}
