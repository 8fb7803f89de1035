package text;

/**
 * Short form for finishing a string that a builder has begun.
 */
public final class ObjectWrapper {
    private ObjectWrapper() {
    }

    /**
     * Appends each part to the builder in order and returns the whole text. A null part is
     * appended as "null", as StringBuilder does.
     */
    public static String appendAll(StringBuilder builder, String... parts) {
        // The builder is extended in place; with no parts, its current text is returned.
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
