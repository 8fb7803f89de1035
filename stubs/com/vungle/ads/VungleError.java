/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * The SDK's error type.
 */
package com.vungle.ads;

public class VungleError extends Exception {
    public VungleError(String message) {
        super(message);
    }
}
