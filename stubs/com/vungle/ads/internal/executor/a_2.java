/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * A service type of the SDK's locator (its executors).
 */
package com.vungle.ads.internal.executor;

public final class a_2 {
    private a_2() {
    }
}
