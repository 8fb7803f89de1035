/*
 * Stand-in: Unity Ads (com.unity3d) is not served to this build.
 * No instance of it is ever made here; the SDK work its callbacks would do is not in this build.
 */
package com.unity3d.services.store.core.api;

public final class Store {
    private Store() {
    }

    public static void a(Integer operationId, String result) {
    }
}
