/*
 * Stand-in: the MIUI ad SDK (com.miui.zeus.mimo.sdk) is not served to this build.
 * The SDK's switch table over its corner types (index = ordinal, value = case).
 */
package ads.sdk.internal.core.impl.common;

public final class CornerTypeSwitchMap {
    public static final int[] $SwitchMap$ads$sdk$internal$core$impl$common$CornerType = {0, 1, 2, 3, 4};

    private CornerTypeSwitchMap() {
    }
}
