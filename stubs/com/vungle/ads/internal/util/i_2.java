/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * No instance of it is ever made here; the SDK work its callbacks would do is not in this build.
 */
package com.vungle.ads.internal.util;


public final class i_2 {
    private i_2() {
    }

    public static void b(i_2 target) {
    }
}
