package hh;

/**
 * SQL text helpers.
 */
public final class SqlUtils {

    private SqlUtils() {
    }

    /**
     * Makes text safe inside a single-quoted SQL literal by doubling each single quote.
     */
    public static String escape(String text) {
        // it's becomes it''s; a null text throws NullPointerException.
        return text.replace("'", "''");
    }
}
