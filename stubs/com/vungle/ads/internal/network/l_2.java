/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * No instance of it is ever made here; the SDK work its callbacks would do is not in this build.
 */
package com.vungle.ads.internal.network;


public final class l_2 {
    private l_2() {
    }

    public static void a(l_2 target, String url, String body) {
    }
}
