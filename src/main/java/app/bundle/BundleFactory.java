package app.bundle;

/**
 * String-building short form used for thread names.
 */
public final class BundleFactory {

    private BundleFactory() {
    }

    /** A builder holding the five parts one after another. */
    public static StringBuilder buildString(String first, int second, String third, int fourth, String fifth) {
        // Ints are appended as decimal text: ("t", 3, "-", 12, "x") gives "t3-12x". The builder is
        // returned, not a String.
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        builder.append(fifth);
        return builder;
    }
}
