package com.base.applovin.ad.utils;

import com.base.applovin.ad.ApplovinInitHelper;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.google.GoogleAuthManage;
import com.jaltatia.themeiconchanger.tools.NetworkHelper;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

public class AdManager {

    /**
     * Checks whether an ad of the given type may be loaded now.
     * @param traceTag log tag
     * @param adType ad type
     * @return true if the sdk is initialized, the user is not subscribed, the ad is switched on,
     *         the network is connected and the ad is not in protect
     */
    public static boolean canLoadAd(String traceTag, MIAdAttrManager.AdType adType) {
        // Read before the checks, so an unknown adType that yields null fails on isShow(), not
        // here.
        MIAdAttribute attribute = MIAdAttrManager.getInstance().get(adType);

        // The checks run in this order and stop at the first that fails, so only that reason is
        // logged.
        if (!isAdSdkInit()) {
            LogHelper.e(traceTag, "No Load: Sdk No Init");
            return false;
        }
        // Subscribed users get no ads, whatever the ad's own switch says.
        if (GoogleAuthManage.getInstance().isSubscribed()) {
            LogHelper.e(traceTag, "No Load: Has Subscribed To");
            return false;
        }
        if (!attribute.isShow()) {
            LogHelper.e(traceTag, "No Load: Switch off");
            return false;
        }
        if (!NetworkHelper.isNetworkConnected(MyIconBaseApplication.getInstance())) {
            LogHelper.e(traceTag, "No Load: No network");
            return false;
        }
        // Comes last, after every cheaper local check has passed.
        if (MIAdAttrManager.getInstance().isInProtect(attribute)) {
            LogHelper.e(traceTag, "No Load: in protect");
            return false;
        }
        return true;
    }

    public static boolean isAdSdkInit() {
        return ApplovinInitHelper.getInstance().getIsAdInit();
    }
}
