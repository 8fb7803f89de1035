/*
 * Receiver that dispatches on the action name. Unlock (USER_PRESENT) and connectivity changes both
 * queue the same background task. The custom half-day trigger sends the alive report. A system
 * locale change resets the default locale and the application's resource configuration. Any other
 * action is ignored.
 */
package com.jaltatia.themeiconchanger.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.applovin.impl.sdk.z_2;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.report.HalfDayReporter;

import app.threading.BackgroundExecutor;

import java.util.Locale;

import app.util2.ConfigInitializer;

public class MyIconReceiver extends BroadcastReceiver {
    public MyIconReceiver() {

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(TextUtils.equals(action, Intent.ACTION_USER_PRESENT)) {
            LogHelper.e("MyIconReceiver", "Received action USER_PRESENT");
            // Same task construction as the connectivity branch; it is handed to
            // BackgroundExecutor instead of running inside onReceive.
            BackgroundExecutor.execute(new z_2(5));
        } else if(TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, action)) {
            LogHelper.e("MyIconReceiver", "Received action Network state changed");
            BackgroundExecutor.execute(new z_2(5));
        } else if(TextUtils.equals("com.jaltatia.action.HALF_DAY_TRIGGER", action)) {
            LogHelper.e("MyIconReceiver", "Received action for report alive event");
            // Any exception from the report is swallowed, so the receiver still returns normally.
            try {
                HalfDayReporter.report();
            } catch (Exception e) {
            }
        } else if(TextUtils.equals(Intent.ACTION_LOCALE_CHANGED, action)) {
            LogHelper.e("MyIconReceiver", "Received action for language change");
            Context appContext = MyIconBaseApplication.getInstance();
            Locale l;
            // Only two outcomes are possible: simplified Chinese maps to Locale.CHINA, and
            // anything else falls back to English, whatever the new system locale is.
            if (ConfigInitializer.isSimplifiedChinese()) {
                l = Locale.CHINA;
            } else {
                l = Locale.ENGLISH;
            }
            Locale.setDefault(l);
            Resources resources = appContext.getResources();
            Configuration config = resources.getConfiguration();
            config.locale = l;
            // Updates the application context's resources in place, so resources loaded from that
            // context afterward use the chosen locale.
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
