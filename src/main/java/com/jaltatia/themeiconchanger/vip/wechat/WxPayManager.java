package com.jaltatia.themeiconchanger.vip.wechat;

import android.content.Context;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one link to the WeChat open SDK for login and payment. Pages put their PayCallback in
 * callbacks under a key of their own and take it out when they close; the WeChat entry activities
 * hand each result to the callback it belongs to. vipState is the WeChat VIP state last seen by a
 * page.
 */
public final class WxPayManager {

    /** Holds the one instance. */
    public static final class Holder {
        /**
         * Created the first time Holder is touched; class loading makes sure this happens only
         * once.
         */
        public static final WxPayManager INSTANCE = new WxPayManager();
    }

    /** Scope asked for at login: the user's basic profile. */
    private static final String LOGIN_SCOPE = "snsapi_userinfo";

    /**
     * Null until init(); every method here that uses it calls init() first.
     */
    public IWXAPI api;
    /** Key of the page whose login is running; WXEntryActivity reports the login to it. */
    public String currentTag;
    public boolean vipState = false;
    public final Map<String, PayCallback> callbacks = new HashMap<>();

    private WxPayManager() {
    }

    private static String appId(Context context) {
        return context.getString(R.string.wx_app_id);
    }

    /** Makes the SDK's API object on first use. */
    public void init() {
        if (api == null) {
            // Uses the application context, so the API object does not hold on to any page.
            Context context = MyIconBaseApplication.getInstance();
            // The last argument turns on the SDK's signature check of the WeChat app.
            api = WXAPIFactory.createWXAPI(context, appId(context), true);
        }
    }

    /** Registers the app with WeChat so that requests can be sent. */
    public void register() {
        init();
        api.registerApp(appId(MyIconBaseApplication.getInstance()));
    }

    public boolean isWxInstalled() {
        init();
        return api.isWXAppInstalled();
    }

    /**
     * Starts a WeChat login for the page registered under tag; the answer reaches that page's
     * onLoginResult through WXEntryActivity.
     */
    public void requestLogin(String tag) {
        // Set before the request goes out, so the answer finds the page; a second login replaces
        // the first page's tag.
        currentTag = tag;
        register();
        SendAuth.Req request = new SendAuth.Req();
        request.scope = LOGIN_SCOPE;
        // The tag also travels as the request state and comes back with the answer.
        request.state = tag;
        api.sendReq(request);
    }
}
