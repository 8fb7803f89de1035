package com.jaltatia.themeiconchanger.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The all-themes page asks the server for its categories behind the loading state; with the server
 * out of reach it ends on the network-error state, with no category pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MIAllThemesActivityTest {
    private String vmName;

    @Before
    public void runAsAndroidsVm() {
        // Retrofit answers on the main thread only on Android's VM, which it tells by name.
        vmName = System.getProperty("java.vm.name");
        // The VM is renamed before setup() builds the activity, so its first request already
        // answers on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void restoreVmName() {
        // Restored so other tests in the same JVM see the real VM name.
        System.setProperty("java.vm.name", vmName);
    }

    @Test
    public void offlineCategoriesEndOnNetworkError() throws Exception {
        MIAllThemesActivity activity = Robolectric.buildActivity(MIAllThemesActivity.class).setup().get();
        // The error view has no parent until the state layout shows it; this polls 100 × 30 ms of
        // real time and advances the looper 100 ms each round.
        for (int i = 0; i < 100 && activity.stateLayout.networkErrorView.getParent() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, activity.stateLayout.networkErrorView.getVisibility());
        assertTrue(activity.stateLayout.networkErrorView.isShown());
        assertTrue(!activity.contentView.isShown());
        // The loading view is detached once the error state replaces it.
        assertEquals(null, activity.stateLayout.loadingView.getParent());
        // With no categories there are no pages.
        assertEquals(0, activity.pagerAdapter.getCount());
    }
}
