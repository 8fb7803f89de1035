/*
 * Stand-in: the Open Measurement SDK these copies were built with (an OM SDK 1.4 build reporting
 * "noOutputDevice") is not served; AppLovin's bundled OM SDK predates it.
 * The output-device state the OM SDK keeps for a television: 1 no output device, 2 an output
 * device or not known (the default). In the SDK its HDMI audio plug receiver sets it; that
 * start-up part is not in this build, so the default stands.
 */
package p6;

public final class AdListenerBase {
    public static volatile int outputDeviceType = 2;
}
