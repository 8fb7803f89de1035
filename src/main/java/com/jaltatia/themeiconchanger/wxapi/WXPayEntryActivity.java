/*
 * Receives WeChat pay responses. onCreate initialises the shared WxPayManager and keeps its api,
 * which onNewIntent reuses for later intents. onResp logs the result, calls onPayResult on each
 * callback whose key equals the PayResp extData, and then finishes. Unlike the login entry
 * activity, routing uses the response's extData, not currentTag.
 */
package com.jaltatia.themeiconchanger.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.vip.wechat.PayCallback;
import com.jaltatia.themeiconchanger.vip.wechat.WxPayManager;

import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxPayManager wxPayManager = WxPayManager.Holder.INSTANCE;
        wxPayManager.init();
        // The api is cached here because onNewIntent uses it without calling init again.
        api = wxPayManager.api;
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onResp(BaseResp resp) {
        LogHelper.log("wx_vip", "wx_pay_error_code:" + resp.errCode + "\n" + "wx_pay_error_str:" + resp.errStr);
        PayResp payResp = (PayResp) resp;
        WxPayManager api = WxPayManager.Holder.INSTANCE;
        for (Map.Entry<String, PayCallback> entry : api.callbacks.entrySet()) {
            // The response's extData picks which registered callback hears the result; callbacks
            // under other keys are skipped.
            if (TextUtils.equals(entry.getKey(), payResp.extData)) {
                // Every outcome, success included, goes through onPayResult with errCode.
                entry.getValue().onPayResult(resp.errCode);
            }
        }
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }
}
