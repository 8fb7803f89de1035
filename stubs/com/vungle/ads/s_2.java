/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * No instance of it is ever made here; the SDK work its callbacks would do is not in this build.
 */
package com.vungle.ads;


public final class s_2 {
    private s_2() {
    }

    public static void f(t_2 target, VungleError error) {
    }
}
