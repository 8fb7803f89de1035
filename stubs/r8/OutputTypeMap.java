/*
 * Stand-in: the Open Measurement SDK these copies were built with is not served (see
 * p6.AdListenerBase).
 * Switch positions of the output-device states by ordinal: "no output device" (state 1) is case
 * 1; the other state matches no case.
 */
package r8;

public final class OutputTypeMap {
    public static final int[] MAPPING = {1, 0};

    private OutputTypeMap() {
    }
}
