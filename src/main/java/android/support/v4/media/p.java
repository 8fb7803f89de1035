package android.support.v4.media;

import android.os.Bundle;

/**
 * Small helpers of the app: event-report bundles, a linear-step formula and string joins.
 */
public final class p {
    private p() {
    }

    /**
     * A new bundle holding value under key.
     */
    public static Bundle d(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * (c - a * b) / d: solves a linear step such as y = (delta - A * x) / B, or a shrink scale
     * (length - 2 * offset) / length.
     */
    public static float A(float a, float b, float c, float d) {
        // Example: a=2, b=10, c=100, d=100 gives (100 - 20) / 100 = 0.8. A d of 0 gives Infinity
        // or NaN.
        return (c - a * b) / d;
    }

    /**
     * The three strings joined in order, e.g. a directory, a file name and its extension.
     */
    public static String C(String a, String b, String c) {
        // A null argument appears as "null" in the result.
        return a + b + c;
    }

    /**
     * The two strings joined in order, e.g. a folder name and a separator.
     */
    public static String i(String a, String b) {
        return a + b;
    }

    /**
     * The two strings joined in order, e.g. a folder and a subfolder name.
     */
    public static String B(String a, String b) {
        return a + b;
    }

    /**
     * A builder that starts with text, for callers that append more.
     */
    public static StringBuilder r(String text) {
        return new StringBuilder(text);
    }

    /**
     * The builder with a and b appended, as a string.
     */
    public static String q(StringBuilder builder, String a, String b) {
        // The caller's builder is modified in place and keeps the appended text.
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }
}
