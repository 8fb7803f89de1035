/*
 * InstalledApps registers two apps, and FakeMediaStore lays out one PNG per app under the DIY pack
 * folder. Media and shortcut permissions are granted first. MainFragment is hosted in a bare
 * FragmentActivity, and after each click the idle helper advances the main looper while pausing in
 * real time so that other threads can post back. Labels are gathered into a TreeSet, so the final
 * check does not depend on the order in which the shortcuts were pinned.
 */
package com.jaltatia.themeiconchanger.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.themeiconchanger.FakeMediaStore;
import com.jaltatia.themeiconchanger.InstalledApps;
import com.jaltatia.themeiconchanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.TreeSet;

import app.util.AppUtils;

/**
 * The Mine tab's DIY packs: "Use" on a pack saved under Pictures/MyICON/DIYIconPack (icons named
 * after their apps) pins one shortcut per icon, each labelled with its app's name.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void useOnADiyPackPinsOneShortcutPerIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The arguments come in pairs of package name and label.
        InstalledApps.install("com.example.mail", "Mail", "com.example.camera", "Camera");
        shadowOf(app).grantPermissions(AppUtils.getMediaPermissions());
        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        File pack = new File(app.getCacheDir(), "Pictures/MyICON/DIYIconPack/Mine");
        // Each file is named "[c]" plus a package name, and the colours are matched to the files
        // in order.
        FakeMediaStore.install(new File[]{new File(pack, "[c]com.example.mail.png"), new File(pack, "[c]com.example.camera.png")},
                0xFF2266CC, 0xFFCC6622);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment fragment = new MainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // This gives the fragment time to load the pack list, so row 0 exists before it is
        // clicked.
        idle(1000);
        fragment.iconListView.getChildAt(0).findViewById(R.id.use_btn).performClick();
        // The first use asks to read the list of installed apps.
        ShadowDialog.getLatestDialog().findViewById(R.id.allow_btn).performClick();
        idle(3000);

        TreeSet<String> labels = new TreeSet<>();
        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            labels.add(shortcut.getShortLabel().toString());
        }
        // The TreeSet sorts the labels, so "Camera" comes before "Mail" whatever the pin order.
        assertEquals("[Camera, Mail]", labels.toString());
    }

    /**
     * The helper advances looper time in 100 ms steps, ceil(ms / 100) times. For example,
     * idle(1000) runs 10 rounds, giving 1000 ms of looper time for about 200 ms of real sleep.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
