/*
 * Builds a new RandomSource on every create() call, choosing its type from the SDK level cached in
 * SdkVersion.sdkInt.
 */
package app.platform;

import app.platformrandom.ModernRandom;
import app.random.RandomSource;
import app.random.StorageRandom;
import app.runtime.AbstractVersionedFactory;

/**
 * 按 SDK 版本选择默认随机源：SDK 版本未知或不低于 34 时采用 {@link ModernRandom}，
 * 否则采用 {@link StorageRandom}。
 */
public class VersionedFactory extends AbstractVersionedFactory {

    @Override
    public final RandomSource create() {
        Integer sdkInt = SdkVersion.sdkInt;
        // A null level means it is unknown; for example 33 gives StorageRandom, while 34 and null
        // give ModernRandom.
        boolean useStorageRandom = sdkInt != null && sdkInt <= 33;
        return useStorageRandom ? new StorageRandom() : new ModernRandom();
    }
}
