/*
 * Stand-in: Google Mobile Ads (play-services-ads) is not served to this build.
 * Delivers the stand-in's no-fill answer on the main thread, as the SDK delivers load results.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    public static void post(final AdLoadCallback<?> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    static void post(final AdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
