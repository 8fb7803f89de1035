/*
 * Receives WeChat SDK login callbacks. Each entry point initialises the shared WxPayManager and
 * passes the current intent to its api. When a response arrives, the errCode and auth code go to
 * every PayCallback registered under the manager's currentTag, and then the activity finishes.
 * onResp casts each response to SendAuth.Resp, so it assumes an auth response.
 */
package com.jaltatia.themeiconchanger.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.vip.wechat.PayCallback;
import com.jaltatia.themeiconchanger.vip.wechat.WxPayManager;

import java.util.Map;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxPayManager api = WxPayManager.Holder.INSTANCE;
        api.init();
        boolean isSuccess = api.api.handleIntent(getIntent(), this);
        // When handleIntent returns false, the activity logs it and finishes instead of staying
        // open with nothing to handle.
        if (!isSuccess) {
            LogHelper.log("wx_vip", "wx_login_onCreate: " + isSuccess);
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent, so the handleIntent call below sees it
        // rather than the launching one.
        setIntent(intent);
        WxPayManager api = WxPayManager.Holder.INSTANCE;
        api.init();
        api.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        String code = ((SendAuth.Resp) resp).code;
        LogHelper.log("wx_vip", "wx_login_error_code:" + resp.errCode + "\n" + "wx_pay_error_str:" + resp.errStr + "\n" + "code:" + code);
        WxPayManager api = WxPayManager.Holder.INSTANCE;
        // Callbacks are picked by currentTag. TextUtils.equals treats two nulls as equal, so a
        // null tag matches a null key.
        String tag = api.currentTag;
        for (Map.Entry<String, PayCallback> entry : api.callbacks.entrySet()) {
            if (TextUtils.equals(entry.getKey(), tag)) {
                // Reports a login result through onLoginResult, passing errCode and the auth code.
                entry.getValue().onLoginResult(resp.errCode, code);
            }
        }
        // The activity finishes after dispatching, whatever errCode was.
        finish();
    }

}
