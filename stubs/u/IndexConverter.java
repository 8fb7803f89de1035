/*
 * Stand-in: the Open Measurement SDK these copies were built with is not served (see
 * p6.AdListenerBase).
 * Its output-device states travel as 1-based ints; ordinal turns one into the 0-based position a
 * switch map is indexed by. 0 stands for no state at all.
 */
package u;

public final class IndexConverter {
    private IndexConverter() {
    }

    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
