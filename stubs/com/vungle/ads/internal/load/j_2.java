/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * No instance of it is ever made here; the SDK work its callbacks would do is not in this build.
 */
package com.vungle.ads.internal.load;

import app.ads.AdLoadData;

public final class j_2 {
    private j_2() {
    }

    public static void a(k_2 target, AdLoadData payload, com.vungle.ads.internal.network.j_2 response) {
    }

    public static void b(k_2 target, Throwable error, AdLoadData payload) {
    }
}
