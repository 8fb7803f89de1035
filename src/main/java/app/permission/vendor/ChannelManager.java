package app.permission.vendor;

import android.os.Build;

import java.util.Locale;

/**
 * Holds the vendor permission adapter for the device the app runs on: the one place the vendor
 * adapters are built. The vendor is detected once, when the class loads, by asking each adapter
 * whether it matches the device; the first match wins, so narrower adapters come before broader
 * ones (HONOR before HUAWEI, realme before oppo). Callers read its package aliases.
 */
public final class ChannelManager {

    /**
     * The matching vendor's adapter; on an unknown vendor a plain VendorPermissionAdapter, named
     * after the lower-case Build.MANUFACTURER, with the default behaviour and no aliases.
     */
    private static final VendorPermissionAdapter adapter = detect();

    private ChannelManager() {
    }

    private static VendorPermissionAdapter detect() {
        // Order matters: the first adapter whose matchesDevice returns true wins. An adapter
        // matching a subset of another's devices must come before it.
        VendorPermissionAdapter[] candidates = {
                new XiaomiAdapter(),
                new HonorAdapter(),
                new TypedVendorAdapter("huawei", 1),
                new RealmeAdapter(),
                new OppoAdapter("oppo"),
                new TypedVendorAdapter("vivo", 6),
                new TypedVendorAdapter("samsung", 5),
                new TypedVendorAdapter("meizu", 3),
                new TypedVendorAdapter("oneplus", 4),
                new TypedVendorAdapter("lenovo", 2),
                new TypedVendorAdapter("google", 0),
        };
        for (VendorPermissionAdapter candidate : candidates) {
            if (candidate.matchesDevice()) {
                return candidate;
            }
        }
        // A null MANUFACTURER gives the fallback an empty name. Locale.ROOT keeps the lower-casing
        // the same under any device locale; under a Turkish locale, for example, "I" would
        // otherwise become a dotless i.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        return new VendorPermissionAdapter(manufacturer);
    }

    public static VendorPermissionAdapter getPermissionAdapter() {
        // Always the same instance; detection runs only once, at class load.
        return adapter;
    }
}
