/*
 * Adapter for devices whose manufacturer or brand is "realme", reusing OppoAdapter's shortcut
 * check and narrowing two of its aliases.
 */
package app.permission.vendor;

import android.os.Build;

public final class RealmeAdapter extends OppoAdapter {
    public RealmeAdapter() {
        super("realme");
    }

    @Override
    public final void registerPackages() {
        super.registerPackages();
        // addAliases replaces the whole entry, so "com.android.browser" now yields only
        // "com.heytap.browser" instead of the parent's two packages.
        addAliases("com.android.browser", "com.heytap.browser");
        addAliases("theme", "com.heytap.themestore");
    }

    @Override
    public final boolean matchesDevice() {
        return "realme".equalsIgnoreCase(Build.MANUFACTURER) || "realme".equalsIgnoreCase(Build.BRAND);
    }
}
