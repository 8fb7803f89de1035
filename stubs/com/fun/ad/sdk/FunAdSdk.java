/*
 * Stand-in: the Fun ad SDK (com.fun.ad.sdk) is not served to this build. It keeps the revenue
 * callback it is given, but it loads and shows no ad, so no revenue is ever reported through it.
 */
package com.fun.ad.sdk;

public final class FunAdSdk {
    private static volatile FunAdRevenueCallback revenueCallback;

    private FunAdSdk() {
    }

    public static void setRevenueCallback(FunAdRevenueCallback callback) {
        revenueCallback = callback;
    }
}
