/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * No instance of it is ever made here; the SDK work its callbacks would do is not in this build.
 */
package com.vungle.ads;


public final class p_2 {
    private p_2() {
    }

    public static void a(p_2 target, VungleError error) {
    }

    public static void b(p_2 target) {
    }
}
