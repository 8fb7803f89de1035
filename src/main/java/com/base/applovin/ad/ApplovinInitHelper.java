package com.base.applovin.ad;

import android.content.Context;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import adstate.AdInitManager;

/**
 * Starts the AppLovin MAX SDK once per process and remembers when it has finished, which every ad
 * load checks first (AdManager.isAdSdkInit). The splash screen waits on AdInitManager for the same
 * moment.
 */
public final class ApplovinInitHelper {
    private static final String TAG = "ApplovinInitHelper";

    /**
     * volatile so the unlocked first check in getInstance never sees a half-built instance.
     */
    private static volatile ApplovinInitHelper sInstance;

    /**
     * Written on the main thread in the SDK callback and read from any thread without the lock.
     */
    private volatile boolean isAdInit = false;
    /**
     * Only read and written inside the synchronized init.
     */
    private boolean started = false;

    private ApplovinInitHelper() {
    }

    public static ApplovinInitHelper getInstance() {
        if (sInstance == null) {
            synchronized (ApplovinInitHelper.class) {
                if (sInstance == null) {
                    sInstance = new ApplovinInitHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the SDK with MAX mediation; later calls do nothing. The SDK calls back on the main
     * thread when it is ready.
     */
    public synchronized void init(Context context) {
        if (started) {
            return;
        }
        // Set before the SDK call, so a second init during the wait does not start it again. If
        // the calls below throw, init is not retried.
        started = true;
        // Application context, so the SDK does not hold on to an activity.
        Context appContext = context.getApplicationContext();
        AppLovinSdk.getInstance(appContext).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(appContext, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                LogHelper.e(TAG, "sdk initialized");
                isAdInit = true;
                AdInitManager.getInstance().initFinished = true;
            }
        });
    }

    public boolean getIsAdInit() {
        return isAdInit;
    }
}
