/*
 * Stand-in for the Fun report SDK (com.fun.report.sdk), which is not served to this build.
 * Only the members the app calls (XhReport). It keeps nothing and sends nothing: the real SDK
 * reports events to its own server.
 */
package com.fun.report.sdk;

import java.util.Map;

public class FunReportSdk {

    private static final FunReportSdk INSTANCE = new FunReportSdk();

    public static FunReportSdk getInstance() {
        return INSTANCE;
    }

    public void onEvent(String key) {
    }

    public void onEvent(String key, Map<String, ?> params) {
    }

    public void onEventIgnoreUpgradeUser(String key, Map<String, ?> params) {
    }
}
