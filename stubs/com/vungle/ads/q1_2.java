/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * The SDK's service locator. It holds no services: asking it for one fails, as the SDK that
 * would build them is not there.
 */
package com.vungle.ads;

import android.content.Context;

public final class q1_2 {
    private static volatile q1_2 instance;

    private q1_2() {
    }

    public static q1_2 getInstance(Context context) {
        if (instance == null) {
            synchronized (q1_2.class) {
                if (instance == null) {
                    instance = new q1_2();
                }
            }
        }
        return instance;
    }

    public <T> T getService(Class<T> serviceClass) {
        throw new IllegalStateException("Vungle SDK is not available: no " + serviceClass.getName());
    }
}
