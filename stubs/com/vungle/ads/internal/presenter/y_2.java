/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * No instance of it is ever made here; the SDK work its callbacks would do is not in this build.
 */
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

public final class y_2 {
    private y_2() {
    }

    public static void b(y_2 target, DialogInterface dialog) {
    }
}
