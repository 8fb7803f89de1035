/*
 * Selecting tab 3 brings up MainActivity's fourth fragment, a ThemeFragmentState, whose child
 * fragment manager holds one WallpaperFragment per category. The wait finds the visible grid and
 * keeps it in a one-element array, as a lambda may only capture effectively final locals. Tapping
 * an item starts WallpaperDetailActivity with a WallpaperBean in EXTRA_DATA. The test builds that
 * page from the recorded intent and checks that its image URL is built from the "server.url"
 * system property.
 */
package com.jaltatia.themeiconchanger.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaltatia.themeiconchanger.ContentServer;
import com.jaltatia.themeiconchanger.wallpaper.WallpaperDetailActivity;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wallpaper.WallpaperFragment;

/**
 * The Wallpapers tab against the stand-in server: its wallpaper categories become the tabs, the
 * first one lists its first page of wallpapers, and a tapped wallpaper opens in the detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeFragmentStateTest {

    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @Test
    public void aCategoryListsItsWallpapersAndOneOpens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is selected before the fragment is read, so that fragment gets added.
        main.tabLayout.getTabAt(3).select();
        ThemeFragmentState tab = (ThemeFragmentState) main.fragments.get(3);
        WallpaperFragment[] grid = new WallpaperFragment[1];
        // isAdded is checked first because getChildFragmentManager throws on a fragment that is
        // not attached. The assignment inside the condition looks again for the visible grid on
        // every poll.
        ContentServer.waitFor(main, () -> tab.isAdded() && (grid[0] = (WallpaperFragment) tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WallpaperFragment && f.isVisible()).findFirst().orElse(null)) != null && grid[0].recyclerView.getChildCount() > 0);
        assertEquals(3, tab.tabAdapter.getCount());
        // Index 2 is the last of the three tabs.
        assertEquals("Space", tab.tabAdapter.getPageTitle(2));
        assertEquals(10, grid[0].wallpapers.size());

        // Position 1 is the second wallpaper in the grid.
        grid[0].recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        WallpaperBean wallpaper = detail.getParcelableExtra(WallpaperDetailActivity.EXTRA_DATA);
        assertEquals("Orange Glow", wallpaper.getName());
        WallpaperDetailActivity page = Robolectric.buildActivity(WallpaperDetailActivity.class, detail).setup().get();
        // The expected URL is the "server.url" property followed by the wallpaper's path.
        assertEquals(System.getProperty("server.url") + "art/orange-tall.png", page.getWallpaperBean().getImageUrl());
    }
}
