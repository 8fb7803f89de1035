/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * No instance of it is ever made here; the SDK work its callbacks would do is not in this build.
 */
package com.vungle.ads.internal.platform;

import com.google.android.gms.appset.AppSetIdInfo;

public final class b_2 {
    private b_2() {
    }

    public static void a(b_2 target, AppSetIdInfo info) {
    }
}
