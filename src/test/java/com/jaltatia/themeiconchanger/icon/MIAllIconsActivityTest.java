package com.jaltatia.themeiconchanger.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.iconpack.IconPackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The all-icons page lists the icon packs; with the server out of reach these are the packs preset
 * in the app's assets (five).
 */
@RunWith(RobolectricTestRunner.class)
public class MIAllIconsActivityTest {
    /**
     * Saved so that later tests on this JVM see the real VM name again.
     */
    private String vmName;

    @Before
    public void runAsAndroidsVm() {
        // Retrofit answers on the main thread only on Android's VM, which it tells by name.
        vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void restoreVmName() {
        System.setProperty("java.vm.name", vmName);
    }

    @Test
    public void listsThePresetPacksOffline() throws Exception {
        MIAllIconsActivity activity = Robolectric.buildActivity(MIAllIconsActivity.class).setup().get();
        // 40 rounds of 30 ms real sleep and 100 ms looper time give about 1.2 s of real time and 4
        // s of looper time for the request to fail and the preset packs to be posted.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The five packs loaded from the assets are exactly the ones the adapter shows.
        assertEquals(5, IconPackManager.INSTANCE.presetPacks.size());
        assertEquals(5, activity.iconAdapter.getItemCount());
        assertTrue(activity.recyclerView.getChildCount() > 0);
    }
}
