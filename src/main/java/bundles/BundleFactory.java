package bundles;

import android.os.Bundle;

/**
 * Builds the one-entry Bundles handed to the event loggers.
 */
public final class BundleFactory {

    private BundleFactory() {
    }

    /**
     * A new Bundle holding value under key as a String.
     */
    public static Bundle create(String key, String value) {
        // Capacity 1 sizes the Bundle for its single entry.
        Bundle bundle = new Bundle(1);
        bundle.putString(key, value);
        return bundle;
    }
}
