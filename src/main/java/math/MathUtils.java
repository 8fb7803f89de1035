package math;

/**
 * Small arithmetic and string-building helpers.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * (to - from) * fraction + base. With base equal to from this is the linear blend from "from"
     * (fraction 0) to "to" (fraction 1).
     */
    public static float interpolate(float to, float from, float fraction, float base) {
        // For example, to 10, from 2, fraction 0.25 and base 2 give 8 * 0.25 + 2 = 4.
        return (to - from) * fraction + base;
    }

    /**
     * Appends the four parts in order; a null part appends the text "null".
     */
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /** Appends value and suffix, and returns the whole text built so far. */
    public static String appendToString(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** The three parts one after another. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
