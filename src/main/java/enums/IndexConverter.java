package enums;

/**
 * Helpers for enums stored as int codes 1..count (0 is kept for "none"): the list of codes, and
 * a code's position in that list.
 */
public final class IndexConverter {
    private IndexConverter() {
    }

    /** The codes 1..count in order; for 4 this is {1, 2, 3, 4}. */
    public static int[] values(int count) {
        // A count of 0 gives an empty array, and a negative count throws
        // NegativeArraySizeException.
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    /** Position of a code in values(); code 0 ("none") has no position. */
    public static int ordinal(int code) {
        // Code 0 throws NullPointerException; any other code maps to code - 1, so 3 gives 2.
        if (code == 0) {
            throw new NullPointerException();
        }
        return code - 1;
    }
}
