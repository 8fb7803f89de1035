/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * No instance of it is ever made here; the SDK work its callbacks would do is not in this build.
 */
package com.vungle.ads;


public final class k_2 {
    private k_2() {
    }

    public static void c(com.vungle.ads.internal.executor.m_2 target) {
    }
}
