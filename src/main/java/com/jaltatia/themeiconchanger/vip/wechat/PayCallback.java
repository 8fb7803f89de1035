package com.jaltatia.themeiconchanger.vip.wechat;

/**
 * Result callback of a page that started a WeChat login or payment. A page registers it in
 * WxPayManager.callbacks under its own key; WXEntryActivity reports logins to the callback under
 * WxPayManager.currentTag, and WXPayEntryActivity reports payments to the one under the request's
 * extData. A page that only logs in or only pays leaves the other method as it is.
 */
public interface PayCallback {

    /**
     * A WeChat login ended: code is the SDK's errCode (0 is success) and loginCode the
     * authorization code to hand to the server.
     */
    default void onLoginResult(int code, String loginCode) {
    }

    /** A WeChat payment ended: code is the SDK's errCode (0 is success). */
    default void onPayResult(int code) {
    }
}
