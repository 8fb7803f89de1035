/*
 * Stand-in: Unity Ads (com.unity3d) is not served to this build.
 * No instance of it is ever made here; the SDK work its callbacks would do is not in this build.
 */
package com.unity3d.services.core.webview;

import android.webkit.ValueCallback;

public final class WebView {
    private WebView() {
    }

    public static void a(WebView webView, String script, ValueCallback callback) {
    }
}
