/*
 * Adapter for devices whose manufacturer or brand is "HONOR": it keeps TypedVendorAdapter's type 1
 * permission checks and aliases and replaces only the "reader" alias.
 */
package app.permission.vendor;

import android.os.Build;

public final class HonorAdapter extends TypedVendorAdapter {
    public HonorAdapter() {
        super("honor", 1);
    }

    @Override
    public final void registerPackages() {
        super.registerPackages();
        addAliases("reader", "com.huawei.hnreader");
    }

    @Override
    public final boolean matchesDevice() {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.BRAND);
    }
}
