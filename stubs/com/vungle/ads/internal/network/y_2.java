/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * A service type of the SDK's locator (its network client).
 */
package com.vungle.ads.internal.network;

public final class y_2 {
    private y_2() {
    }
}
