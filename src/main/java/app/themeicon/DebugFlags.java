package app.themeicon;

import com.jaltatia.themeiconchanger.BuildConfig;

/**
 * Whether debug diagnostics are on. Follows the build's DEBUG_LOG switch, the same one LogHelper
 * uses.
 */
public final class DebugFlags {
    /**
     * This is a build-time constant, so checks on it are fixed when the code is compiled.
     */
    public static final boolean enabled = BuildConfig.DEBUG_LOG;

    private DebugFlags() {
    }
}
