/*
 * Shows one URL in a WebView under a toolbar with a title and a back button. Callers use
 * startWebView, which packs the URL, title and two flags into intent extras. onCreate reads them
 * back and closes at once when the URL is empty. Only when the client flag is set does it apply
 * restricted settings, the JavaScript flag and a PageLoadClient before loading. openPrivacyPolicy
 * and openUserAgreement choose the flags by comparing the current language with a Chinese language
 * label.
 */
package com.jaltatia.themeiconchanger.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jaltatia.themeiconchanger.R;

import callback.CallbackHolder;

import ui.widget.PageLoadClient;

import app.base.BaseActivity;

import app.util2.ConfigInitializer;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public class MIWebViewActivity extends BaseActivity {

    public View progressBar;

    /**
     * pushInfo goes under "enable_js" and webviewClient under "enable_client". These keys must
     * match the ones onCreate reads.
     */
    public static void startWebView(Context context, String url, String title, boolean pushInfo, boolean webviewClient) {
        Intent intent = new Intent(context, MIWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title_string", title);
        intent.putExtra("enable_js", pushInfo);
        intent.putExtra("enable_client", webviewClient);
        context.startActivity(intent);
    }

    public static void openPrivacyPolicy(Context context) {
        String url = context.getString(R.string.mi_privacy_policy_url);
        String language = ConfigInitializer.getCurrentLanguageCode();
        // For the Chinese label, JavaScript is on but the client flag is off. Since onCreate
        // applies settings only when the client flag is set, the page loads with default WebView
        // settings (JavaScript off by default) and no client. Other languages get the client with
        // JavaScript off.
        if (TextUtils.equals(language, "简体中文")) {
            MIWebViewActivity.startWebView(context, url,
                    context.getString(R.string.mi_privacy_policy),
                    true,
                    false);
        } else {
            MIWebViewActivity.startWebView(context, url,
                    context.getString(R.string.mi_privacy_policy),
                    false,
                    true);
        }
    }

    public static void openUserAgreement(Context context) {
        String url = context.getString(R.string.mi_user_agreement_url);
        String language = ConfigInitializer.getCurrentLanguageCode();
        // Both branches keep the client on, so here the language only switches JavaScript: on for
        // the Chinese label, off otherwise.
        if (TextUtils.equals(language, "简体中文")) {
            MIWebViewActivity.startWebView(context, url,
                    context.getString(R.string.mi_user_agreement),
                    true,
                    true);
        } else {
            MIWebViewActivity.startWebView(context, url,
                    context.getString(R.string.mi_user_agreement),
                    false,
                    true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_webview_activity);
        Intent intent = getIntent();
        String targetUrl = intent.getStringExtra("url");
        // A missing or empty URL finishes the activity before any view setup.
        if (TextUtils.isEmpty(targetUrl)) {
            finish();
            return;
        }
        String title = intent.getStringExtra("title_string");
        MIToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setBackButtonVisible(true);
        progressBar = findViewById(R.id.progress_bar);
        // When an extra is missing, the defaults are JavaScript off and client on.
        boolean enableJs = intent.getBooleanExtra("enable_js", false);
        boolean enableClient = intent.getBooleanExtra("enable_client", true);
        PageLoadClient client = new PageLoadClient();
        client.pageListener = new CallbackHolder(this, 19);
        WebView webView = findViewById(R.id.webview);
        // Without the client flag none of these settings are touched, so the JavaScript flag only
        // takes effect together with the client flag.
        if (enableClient){
            WebSettings settings = webView.getSettings();
            settings.setSaveFormData(false);
            settings.setSavePassword(false);
            settings.setSupportZoom(false);
            settings.setJavaScriptEnabled(enableJs);
            webView.setWebViewClient(client);
        }
        webView.loadUrl(targetUrl);
        LogHelper.e("webview","url:"+targetUrl);
    }


}
