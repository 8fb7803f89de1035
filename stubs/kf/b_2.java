/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * A service type of the SDK's locator.
 */
package kf;

public final class b_2 {
    private b_2() {
    }
}
