package w2;

/**
 * Arithmetic helpers of the app.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * Returns (a - b) * c + d: the point at fraction (a - b) of the way from d over a span of c.
     */
    public static float d(float a, float b, float c, float d) {
        // Example: d(5, 3, 2, 1) = (5 - 3) * 2 + 1 = 5.
        return (a - b) * c + d;
    }
}
