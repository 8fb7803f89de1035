/*
 * Stand-in: the Fun ad SDK (com.fun.ad.sdk) is not served to this build. This is the callback the
 * SDK would call with the revenue of each ad it showed; this stand-in shows no ad, so it never
 * calls it.
 */
package com.fun.ad.sdk;

public interface FunAdRevenueCallback {
    /** Revenue of one shown ad, in the given currency, from the named ad network. */
    void onAdRevenue(String adNetwork, double revenue, String currency);
}
