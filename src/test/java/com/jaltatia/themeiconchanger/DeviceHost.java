package com.jaltatia.themeiconchanger;

import android.os.Environment;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.TempDirectory;
import org.robolectric.util.inject.Injector;

import java.lang.reflect.Field;
import java.nio.file.Path;

import javax.inject.Inject;

/**
 * The host's part of each start under Robolectric, for the start of README and every test alike
 * (Robolectric loads it through META-INF/services and calls it before it creates the app): what a
 * device gives an app and Robolectric does not by itself.
 * <ul>
 * <li>The content providers of the manifest are created before Application.onCreate (androidx.startup's
 * provider sets WorkManager up).</li>
 * <li>A fresh process: Robolectric keeps one class loader for many tests, so the statics that those
 * providers set once per process (androidx.startup, WorkManager) are forgotten before each start.</li>
 * <li>Shared storage, mounted: the primary volume, emulated, with the app's folders on it. Robolectric
 * answers isExternalStorageEmulated(File) only for the very folder set, where a device answers for
 * each folder on the volume: the app asks for its Movies folder (StoragePathManager.getEmulatedPrivatePath).</li>
 * </ul>
 */
public class DeviceHost implements TestEnvironmentLifecyclePlugin {

    private final Injector injector;

    @Inject
    public DeviceHost(Injector injector) {
        this.injector = injector;
    }

    @Override
    public void onSetupApplicationState() {
        ((AndroidTestEnvironment) injector.getInstance(TestEnvironment.class)).setInstallContentProviders(true);
        try {
            // These statics are cleared before each start; otherwise values from an earlier test's
            // start stay in the shared class loader.
            forget(WorkManagerImpl.class, "sDefaultInstance", "sDelegatedInstance");
            forget(AppInitializer.class, "sInstance");
        } catch (ReflectiveOperationException e) {
            // A reflective failure, such as a renamed field, stops the start instead of leaving
            // stale state behind.
            throw new IllegalStateException(e);
        }
        // Each start gets a new temporary volume, so files from one test never reach the next.
        Path volume = new TempDirectory("storage").create("emulated-0");
        ShadowEnvironment.setExternalStorageDirectory(volume);
        ShadowEnvironment.setExternalStoragePublicDirectory(volume);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The global state and the volume's own state are both set, as the app may ask either way.
        ShadowEnvironment.setExternalStorageState(volume.toFile(), Environment.MEDIA_MOUNTED);
        // Robolectric answers only for this exact folder, so the Movies folder the app asks about
        // is marked emulated by itself.
        ShadowEnvironment.setExternalStorageEmulated(volume.resolve("Android/data/" + BuildConfig.APPLICATION_ID + "/" + Environment.DIRECTORY_MOVIES).toFile(), true);
    }

    private static void forget(Class<?> owner, String... fields) throws ReflectiveOperationException {
        for (String name : fields) {
            // getDeclaredField finds private fields; setAccessible allows writing them, and null
            // is the target because they are static.
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
