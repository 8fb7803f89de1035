package com.jaltatia.themeiconchanger.main.me;

import android.text.TextUtils;

import com.jaltatia.themeiconchanger.base.datapipe.IDaySignInfoListener;
import com.jaltatia.themeiconchanger.sub.data.BaseRes;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;
import com.jaltatia.themeiconchanger.tools.JsonUtils;

import kotlin.jvm.functions.Function1;

/**
 * The reply of a user-info request handed on as a UserInfo: only a reply with ret "200" and a
 * user reaches the callback; a failed or other reply leaves what the screen shows.
 */
public final class UserInfoCallback implements IDaySignInfoListener {
    public final Function1<UserInfo, Object> callback;

    public UserInfoCallback(Function1<UserInfo, Object> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        BaseRes<UserInfo> res = JsonUtils.parseJson(data, UserInfo.class);
        // The literal goes first to TextUtils.equals, so a missing ret counts as not "200" instead
        // of throwing; a reply without a result is dropped too.
        if (res != null && TextUtils.equals("200", res.ret) && res.result != null) {
            callback.invoke(res.result);
        }
    }

    /**
     * Nothing is reported on failure; the callback only ever hears a UserInfo.
     */
    @Override
    public void onFail(Throwable throwable) {
    }

    @Override
    public void onFinish() {
    }
}
