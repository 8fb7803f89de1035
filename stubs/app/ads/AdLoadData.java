/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * The payload of one ad the SDK loaded (kept under the package the app's imports name); no
 * instance of it is ever made here.
 */
package app.ads;

public final class AdLoadData {
    private AdLoadData() {
    }
}
