/*
 * Shows a consent page and reports the user's answer. tryStartConsentPage stores the callback,
 * layout and privacy link in static fields, then either answers true at once or starts this
 * activity, whose onCreate reads those fields. Agreeing saves the choice and reports true,
 * pressing back reports false, and the terms link opens PrivacyDetailActivity with the stored
 * link. dismissConsent delivers every outcome, both to the stored callback and to a waiting splash
 * screen, and clears each reference so neither hears twice.
 */
package com.jaltatia.themeiconchanger.gdpr.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.splash.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.imageimport.CallbackAdapter;
import com.jaltatia.themeiconchanger.gdpr.ConsentConfig;
import com.jaltatia.themeiconchanger.gdpr.ConsentSDK;
import consent.ConsentPrefs;
import ui.consent.ConsentClickListener;

public class ConsentActivity extends Activity {

    /**
     * When set, its target must be a SplashActivity; dismissConsent casts it, launches or finishes
     * that screen, then clears this field.
     */
    public static CallbackAdapter pendingConsent;
    /**
     * Read by onCreate, so it must be set before the activity starts; the default layout is the
     * one that has the icon and name views.
     */
    public static int contentLayout = R.layout.gdpr_activity_consent;
    public static String privacyUrl;
    /**
     * The callback of a page started through tryStartConsentPage; told the outcome once.
     */
    public static ConsentSDK.Callback resultCallback;

    public static void dismissConsent(boolean agreed) {
        if (resultCallback != null) {
            // The field is cleared before onResult runs, so a call back into dismissConsent from
            // inside the callback finds it null and does not report again.
            ConsentSDK.Callback callback = resultCallback;
            resultCallback = null;
            callback.onResult(agreed);
        }
        if (pendingConsent != null) {
            SplashActivity activity = (SplashActivity) pendingConsent.target;
            // Example: agreed true launches the app from the splash screen; false finishes the
            // splash screen.
            if (agreed) {
                activity.launchApp();
            } else {
                activity.finish();
            }
            pendingConsent = null;
        }
    }

    /**
     * The consent page as ConsentPageRouter asks for it: the outcome goes to callback. When
     * checkEurope is set and the user needs no consent, or the user already agreed, the callback
     * gets true at once and no page opens.
     */
    public static void tryStartConsentPage(Context context, boolean checkEurope, int layoutId, String url, ConsentSDK.Callback callback) {
        // All three fields are set before any branch: the started page's onCreate reads
        // contentLayout and privacyUrl, and the early branches pass the callback on through
        // dismissConsent.
        resultCallback = callback;
        contentLayout = layoutId;
        privacyUrl = url;
        // With checkEurope false the region check is skipped and only the stored agreement
        // decides.
        if (checkEurope && !ConsentPrefs.needsConsent(context)) {
            dismissConsent(true);
        } else if (ConsentConfig.getUserAgreePrivacy(context)) {
            dismissConsent(true);
        } else {
            Intent intent = new Intent(context, ConsentActivity.class);
            // A context that is not an Activity has no task to join, so the new task flag is
            // needed to start the page from it.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back counts as declining: the page closes and false is reported.
        super.onBackPressed();
        dismissConsent(false);
    }

    public void onClickAgree(View v) {
        // The agreement is saved under the key uap before the outcome goes out.
        ConsentConfig.getPref(this).edit().putBoolean("uap", true).apply();
        finish();
        dismissConsent(true);
        try {
            JSONObject object = new JSONObject();
            object.put("pgt", "main");
            object.put("vt", "main_btn");
            object.put("act", "cl");
        } catch (JSONException e) { }
    }

    public void onClickTermsService(View v) {
        Intent intent = new Intent(this, PrivacyDetailActivity.class);
        intent.putExtra("pri_url", privacyUrl);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(contentLayout);
        // Only the default layout is filled with the app icon and label; any layout must still
        // contain btn_agree and tv_terms, or the lines below throw NullPointerException.
        if (contentLayout == R.layout.gdpr_activity_consent) {
            ApplicationInfo appInfo = this.getApplicationInfo();
            final ImageView logoHolder = this.findViewById(R.id.iv_app_icon);
            logoHolder.setImageDrawable(this.getResources().getDrawable(appInfo.icon));
            final TextView appNameHolder = this.findViewById(R.id.tv_app_name);
            appNameHolder.setText(this.getString(appInfo.labelRes));
        }
        this.findViewById(R.id.btn_agree).setOnClickListener(new ConsentClickListener(this, 0));
        this.findViewById(R.id.tv_terms).setOnClickListener(new ConsentClickListener(this, 1));
        try {
            JSONObject object = new JSONObject();
            object.put("pgt", "main");
            object.put("act", "sh");
        } catch (JSONException e) { }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only drops the reference, and only when the screen goes for good, not when it is
        // recreated. The splash screen is neither launched nor finished here.
        if (isFinishing() && pendingConsent != null) {
            pendingConsent = null;
        }
    }
}
