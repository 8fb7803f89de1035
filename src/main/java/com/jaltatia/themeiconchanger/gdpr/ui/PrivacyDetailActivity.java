/*
 * Shows the privacy text in a WebView, loading the link passed under pri_url, or a bundled asset
 * page when no link is given; the back control only closes the screen.
 */
package com.jaltatia.themeiconchanger.gdpr.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.jaltatia.themeiconchanger.R;

public class PrivacyDetailActivity extends Activity {

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API level 25 and lower the override configuration is dropped, so the activity keeps
        // its default configuration.
        if (Build.VERSION.SDK_INT <= 25) {
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    public void onClickBack(View v) {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gdpr_activity_privacy_details);

        final Intent intent = this.getIntent();
        final String pri_url = intent.getStringExtra("pri_url");
        // A null or empty extra, as when ConsentActivity's privacyUrl was never set, falls back to
        // the asset page.
        final String url = TextUtils.isEmpty(pri_url) ? "file:///android_asset/default_privacy_content.html" : pri_url;
        final WebView webView = this.findViewById(R.id.wv_content);
        webView.loadUrl(url);
    }
}
