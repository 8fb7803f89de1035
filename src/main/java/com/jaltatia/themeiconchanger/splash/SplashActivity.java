/*
 * Runs the launch screen: it picks a consent flow, then restores purchases, waits for ad setup,
 * shows an app-open ad when allowed and routes to the next screen. onCreate goes fullscreen and
 * checks the network MCC, or else the system locale's country. A match gets an in-app privacy
 * dialog, users needing consent get ConsentActivity, and the rest go to launchApp. launchApp
 * starts the splash at once for "hot" launches, or restores purchases behind a 5 s timeout.
 * startSplash and tryShowSplashAd defer with 950 ms delays while ad setup is unfinished.
 * realStartMainActivity picks the destination from the intent extras, and onDestroy clears handler
 * messages, the ad listener and this class's LongKeyCache entry.
 */
package com.jaltatia.themeiconchanger.splash;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.c_2;
import androidx.activity.e_2;

import app.support.util.BatteryUtils;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.gdpr.ui.ConsentActivity;
import com.jaltatia.themeiconchanger.main.MainActivity;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;
import com.jaltatia.themeiconchanger.widget.ui.WidgetSuitUseSetActivity;
import com.jaltatia.themeiconchanger.widget.ui.WidgetUseSetActivity;

import app.ui.EventHandler;

import com.jaltatia.themeiconchanger.MyICONConfig;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import app.base.BaseActivity;

import com.jaltatia.themeiconchanger.report.xh.XhReport;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Pattern;

import androidx.core.os.LocaleListCompat;

import enums.IndexConverter;

import ads.AppOpenAdManager;

import app.theme.icon.AdCallback;

import adlistener.AdListenerBase;

import adstate.AdInitManager;
import adstate.AdShowCache;

import privacy.DelayedSplashAction;
import privacy.PrivacyDialogListener;
import privacy.PrivacyLinkSpan;

import ui.widget.AdDialog;

import util2.Converters;

import app.threading.BackgroundExecutor;

import advert.config.LongKeyCache;

import app.subscription.BillingManager;

import app.imageimport.CallbackAdapter;

import com.jaltatia.themeiconchanger.gdpr.ConsentConfig;
import com.jaltatia.themeiconchanger.gdpr.ui.ConsentPageRouter;

import consent.ConsentPrefs;

import display.WindowUtils;

public class SplashActivity extends BaseActivity {
    public static final int DEFAULT_VALUE6 = 0;
    /**
     * Starts at 1; tryShowSplashAd subtracts it from 5 to size the ad load delay.
     */
    public int splashCounter = 1;
    public boolean hasStarted = false;
    /**
     * Receives the delayed what=4 message from startSplash; onDestroy removes messages 1 to 4 from
     * it.
     */
    public final EventHandler handler = new EventHandler(this, 4);
    /**
     * Posted for 5000 ms by launchApp and removed at the start of startSplash.
     */
    public final e_2 timeoutRunnable = new e_2(this, 23);
    public boolean hasJumped = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe show them briefly
        // without clearing these flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        int sdkInt = Build.VERSION.SDK_INT;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The cutout setting exists only from API 28, so older versions skip it.
        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowUtils.applyCutoutMode(layoutParams);
        }

        setContentView(R.layout.mi_activity_splash);
        String mcc = BatteryUtils.getNetworkOperator(this.getApplicationContext());
        LogHelper.e("CountryUtil",  "mcc = " + mcc);
        boolean china = false;
        // Only an all-digit operator string is compared. Each code from Converters.codeForIndex
        // over IndexConverter.values(2) is tested as a prefix, and the first match sets china.
        if (!TextUtils.isEmpty(mcc) && Pattern.matches("^\\d+$", mcc)) {
            int[] indexes = IndexConverter.values(2);
            int count = indexes.length;

            for (int pos = 0; pos < count; ++pos) {
                int index = indexes[pos];
                if (mcc.startsWith(Converters.codeForIndex(index))) {
                    china = true;
                    break;
                }
            }
        } else {
            // No usable MCC: fall back to the system locale's country
            Configuration config = Resources.getSystem().getConfiguration();
            LocaleListCompat locales;
            // LocaleList exists from API 24; earlier versions have only config.locale. Either way
            // the first locale is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locales = LocaleListCompat.wrap(config.getLocales());
            } else {
                locales = LocaleListCompat.create(config.locale);
            }

            Locale systemLocale = locales.get(0);
            if (systemLocale != null) {
                LogHelper.e("CountryUtil", "systemLocale = " + systemLocale);
                // Only the country part is compared with that of Locale.SIMPLIFIED_CHINESE; the
                // language is ignored.
                china = TextUtils.equals(systemLocale.getCountry(), Locale.SIMPLIFIED_CHINESE.getCountry());
            }
        }

        if (china) {
            // The dialog shows until the user has agreed; after that launchApp runs directly.
            if (!CACConfig.getInstance(this).isUserAgreePrivacy()) {
                AdDialog adDialog = new AdDialog(this, 1);
                // Neither back nor an outside tap closes the dialog, so one of its two buttons
                // must be used.
                adDialog.setCancelable(false);
                adDialog.setCanceledOnTouchOutside(false);
                View ua_privacy_dialog = LayoutInflater.from(this).inflate(R.layout.mi_ua_privacy_dialog, null);
                String privacy_policy = this.getString(R.string.mi_privacy_policy);
                String user_agreement = this.getString(R.string.mi_user_agreement);
                ((TextView) ua_privacy_dialog.findViewById(R.id.cac_privacy_title)).setText(this.getString(R.string.mi_user_agreement_privacy_policy, privacy_policy, user_agreement));
                TextView cac_privacy_message = ua_privacy_dialog.findViewById(R.id.cac_privacy_message);
                String cac_privacy_message_text = this.getString(R.string.mi_privacy_message, this.getString(R.string.app_name), privacy_policy, user_agreement);
                // Each span starts at the first occurrence of its label in the formatted message,
                // so both labels must appear in it. PrivacyLinkSpan index 0 covers the privacy
                // policy, index 1 the user agreement.
                int i1 = cac_privacy_message_text.indexOf(privacy_policy);
                int i2 = cac_privacy_message_text.indexOf(user_agreement);
                SpannableString spannableString = new SpannableString(cac_privacy_message_text);
                spannableString.setSpan(new PrivacyLinkSpan(this, 0),
                        i1, i1 + privacy_policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new PrivacyLinkSpan(this, 1),
                        i2, i2 + user_agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cac_privacy_message.setText(spannableString);
                // LinkMovementMethod passes taps on the text to its clickable spans.
                cac_privacy_message.setMovementMethod(LinkMovementMethod.getInstance());

                ua_privacy_dialog.findViewById(R.id.cac_privacy_confirm)
                        .setOnClickListener(new PrivacyDialogListener(this, adDialog, 0));

                ua_privacy_dialog.findViewById(R.id.cac_privacy_cancel)
                        .setOnClickListener(new PrivacyDialogListener(this, adDialog, 1));

                adDialog.addContent(ua_privacy_dialog);
                adDialog.show();
            } else {
                launchApp();
            }
        } else if (ConsentPrefs.needsConsent(this)) {
            // Reached outside the privacy-dialog match when consent is needed; a user who already
            // agreed goes straight to launchApp.
            if (!ConsentConfig.getUserAgreePrivacy(this)) {
                ConsentPageRouter requestParameters = new ConsentPageRouter(this);
                requestParameters.mCheckEurope = true;
                requestParameters.mPrivacyUrl = this.getString(R.string.mi_privacy_policy_url);
                requestParameters.mLayoutID = R.layout.gdpr_activity_consent_custom;
                CallbackAdapter callbackAdapter = new CallbackAdapter(this, 13);
                final boolean consentRequired = requestParameters.mCheckEurope;
                final String privacyUrl = requestParameters.mPrivacyUrl;
                final int contentLayout = requestParameters.mLayoutID;
                // The static fields hand the callback, layout and URL to ConsentActivity, which is
                // started by an Intent with no extras.
                ConsentActivity.pendingConsent = callbackAdapter;
                ConsentActivity.contentLayout = contentLayout;
                ConsentActivity.privacyUrl = privacyUrl;
                // mCheckEurope is true here, so ConsentActivity starts only if consent is still
                // needed and "uap" is unset. The static fields above are assigned before this
                // check.
                if (!consentRequired || ConsentPrefs.needsConsent(this)) {
                    if (ConsentConfig.getUserAgreePrivacy(this)) {
                        ConsentActivity.dismissConsent(true);
                    } else {
                        this.startActivity(new Intent(this, ConsentActivity.class));
                    }
                } else {
                    ConsentActivity.dismissConsent(true);
                }
            } else {
                launchApp();
            }

        } else {
            launchApp();
        }
    }

    public final void launchApp() {
        // "k_iail" is stored before the application's initIfAllow runs.
        MyICONConfig.getInstance(this).putBoolean("k_iail", true);
        ((MyIconBaseApplication) getApplication()).initIfAllow();
        String launcherMode = getIntent().getStringExtra("launcher_mode");
        // A hot launch skips the purchase restore and its timeout.
        if (TextUtils.equals(launcherMode, "hot")) {
            LogHelper.d("GpPaySysManager_My", "hot_launch_change");
            startSplash();
        } else {
            final c_2 pendingTask = new c_2(this, 3);
            // The 5000 ms timeout is posted beside the restore call and is removed when
            // startSplash runs.
            BillingManager.restorePurchases(this, pendingTask);
            handler.postDelayed(timeoutRunnable, 5000L);
        }
    }

    public final void startSplash() {
        LogHelper.d("SplashActivity", "start -time");
        // Removing the timeout first stops it from firing once the splash has started.
        handler.removeCallbacks(timeoutRunnable);
        // While ad setup is unfinished, a what=4 message is sent 950 ms later; otherwise the ad is
        // tried at once.
        if (!AdInitManager.getInstance().initFinished) {
            Message handlerMessage = Message.obtain();
            handlerMessage.what = 4;
            handler.sendMessageDelayed(handlerMessage, 950L);
        } else {
            tryShowSplashAd();
        }

    }

    /**
     * Shows the splash screen again over the app when it comes back to the foreground. The "hot"
     * launcher mode makes it show its ad and then only finish, without starting MainActivity.
     */
    public static void hotLaunchSplashActivity(android.app.Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("launcher_mode", "hot");
        activity.startActivity(intent);
    }

    /**
     * Allows an ad only if more than 180000 ms (3 minutes) have passed since
     * "key_splash_ad_show_time". A show 120000 ms ago gives false, and a missing value reads as 0,
     * so the check passes. With Converters.isSwitchOn() true it returns false whatever the time.
     */
    public static boolean canLoadSplashAd() {
        long lastSplashTime = MyICONConfig.getInstance(MyIconBaseApplication.getInstance()).getLong("key_splash_ad_show_time", 0L);
        boolean canLoad = System.currentTimeMillis() - lastSplashTime > 180000L;
        if (Converters.isSwitchOn()) {
            LogHelper.d("AppOpenAdManager", "canLoadSplashAd - isVip - true");
            return false;
        } else {
            LogHelper.d("AppOpenAdManager", "canLoadSplashAd:" + canLoad);
            return canLoad;
        }
    }

    public final void tryShowSplashAd() {
        LogHelper.d("SplashActivity", "canLoadSplashAd:" + canLoadSplashAd());
        if (canLoadSplashAd()) {
            LogHelper.d("SplashActivity", "isAdInitFinish:" + AdInitManager.getInstance().initFinished);
            if (AdInitManager.getInstance().initFinished) {
                // The callback is installed before the ready check, so a show started by
                // showAppOpenAd reports to it.
                AppOpenAdManager.getInstance().listener = new AdCallback(this, 5);
                AppOpenAdManager adManager = AppOpenAdManager.getInstance();
                if (adManager.ad != null) {
                    LogHelper.d("AppOpenAdManager", "isReady:" + adManager.ad.isReady());
                }
                MaxAppOpenAd appOpenAd = adManager.ad;
                if (appOpenAd != null && appOpenAd.isReady()) {
                    showAppOpenAd();
                } else {
                    // The load delay is (5 - splashCounter) * 900 ms, floored at 0. With
                    // splashCounter at 1 it is 4 * 900 = 3600 ms; at 5 or more it is 0.
                    int time = 5 - splashCounter;
                    LogHelper.d("SplashActivity", "time:" + time);
                    if (time < 0) {
                        time = 0;
                    }

                    AppOpenAdManager.getInstance().scheduleLoad(time * 900L);
                }
            } else {
                // Ad setup not finished: DelayedSplashAction 0 runs on BackgroundExecutor after
                // 950 ms. When no ad may load, action 1 runs after the same delay.
                BackgroundExecutor.postDelayed(new DelayedSplashAction(this, 0), 950L);
            }
        } else {
            BackgroundExecutor.postDelayed(new DelayedSplashAction(this, 1), 950L);
        }
    }

    public final void showAppOpenAd() {
        // With the switch on, no ad is shown and nothing else happens here.
        if (!Converters.isSwitchOn()) {
            AppOpenAdManager adManager = AppOpenAdManager.getInstance();
            if (adManager.ad != null) {
                try {
                    // Resets the shared showing flag and the shown-ID set before the show, as
                    // onStart does.
                    AdShowCache.showing = false;
                    AdShowCache.shownAdIds.clear();
                    adManager.ad.showAd("appopen");
                } catch (Exception e) {
                    AdListenerBase listener = adManager.listener;
                    if (listener != null) {
                        listener.onAdDisplayFailed(null, null);
                    }
                }
            }
        }
    }

    public final void realStartMainActivity() {
        // Nothing navigates once the activity is closing.
        if (!this.isDestroyed() && !this.isFinishing()) {
            // A failing report is logged, with an empty message if it has none, and never blocks
            // navigation.
            try {
                XhReport.INSTANCE.reportXhEvent("start");
            } catch (Exception e) {
                String error = e.getMessage();
                if (error == null) {
                    error = "";
                }

                LogHelper.e("AppXhReport", error);
            }

            // Any non-empty "extra_jump_to" opens a widget screen with all of this intent's
            // extras. "jump_to_suit_use_set_page" selects WidgetSuitUseSetActivity, and any other
            // value selects WidgetUseSetActivity.
            if (!TextUtils.isEmpty(this.getIntent().getStringExtra("extra_jump_to"))) {
                Intent intent;
                if (TextUtils.equals(this.getIntent().getStringExtra("extra_jump_to"), "jump_to_suit_use_set_page")) {
                    intent = new Intent(this, WidgetSuitUseSetActivity.class);
                } else {
                    intent = new Intent(this, WidgetUseSetActivity.class);
                }

                intent.putExtras(this.getIntent().getExtras());
                startActivity(intent);
                this.finish();
            } else {
                // Only a cold launch opens MainActivity here.
                if (!"hot".equals(this.getIntent().getStringExtra("launcher_mode"))) {
                    LogHelper.d("SplashActivity", "realStartMainActivity: finish");
                    Intent intent = new Intent(this, MainActivity.class);
                    this.startActivity(intent);
                    // The flag defaults to true and is cleared on the first cold launch, so the
                    // subscription screen is offered at most once. The flag is cleared even when
                    // the switch suppresses the screen.
                    if (MyICONConfig.getInstance(this).getBoolean("is_access_subscribe_activity", true)) {
                        if (!Converters.isSwitchOn()) {
                            SubVipActivity.launch(this, "sub_first_launch");
                        }
                        MyICONConfig.getInstance(this).putBoolean("is_access_subscribe_activity", false);
                    }
                }

                this.finish();
            }

            LogHelper.d("SplashActivity", "end -time");
        }
    }

    @Override
    public final void onStart() {
        // Clears the shared ad-show state each time the screen starts, before super.onStart.
        AdShowCache.showing = false;
        AdShowCache.shownAdIds.clear();
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        // Removing what codes 1 to 4 keeps a delayed message, such as the what=4 one from
        // startSplash, from being handled after destroy.
        if (this.handler != null) {
            this.handler.removeMessages(1);
            this.handler.removeMessages(2);
            this.handler.removeMessages(3);
            this.handler.removeMessages(4);
        }

        // The manager is a singleton, so clearing its listener stops the AdCallback built with
        // this activity from being called after destroy.
        AppOpenAdManager.getInstance().listener = null;
        super.onDestroy();
        // Double-checked lazy creation of the shared LongKeyCache.
        if (LongKeyCache.instance == null) {
            synchronized (LongKeyCache.class) {
                if (LongKeyCache.instance == null) {
                    LongKeyCache.instance = new LongKeyCache();
                }
            }
        }
        LongKeyCache cache = LongKeyCache.instance;
        String name = getClass().getName();
        // The cache key is the first 8 bytes of the MD5 digest of the class name
        long key;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // The name is encoded as GBK before hashing, and getLong reads the bytes big-endian.
            // If either step throws, the key becomes 0L.
            byte[] bytes = digest.digest(name.getBytes("GBK"));
            key = ByteBuffer.wrap(bytes, 0, bytes.length).getLong();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            key = 0L;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            key = 0L;
        }
        // Removes this class's entry from the cache's entries map.
        cache.entries.remove(key);
    }

}
