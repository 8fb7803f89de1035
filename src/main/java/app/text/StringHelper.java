package app.text;

import java.util.Locale;

/**
 * String clean-up for names used as keys.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /**
     * Trims the name and lower-cases it; null gives "".
     */
    public static String normalize(String value) {
        if (value == null) {
            return "";
        }
        // Locale.ROOT makes the result independent of the device language. For example, "TITLE"
        // lower-cases to "title" even under a Turkish locale, which would otherwise give a dotless
        // i.
        return value.trim().toLowerCase(Locale.ROOT);
    }
}
