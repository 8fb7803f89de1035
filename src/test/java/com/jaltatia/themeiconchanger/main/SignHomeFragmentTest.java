/*
 * MainActivity's first fragment is a SignHomeFragment, and its adapter's firstFragment is the
 * HomeFragment, whose pages hold the category objects. That fragment's child fragment manager
 * holds the category grids. The wait finds the visible ThemeListFragment among them and keeps it
 * in a one-element array, since a lambda may only capture effectively final locals. autoLoadMore
 * then requests the next page, and a second wait watches the same grid's item count grow.
 */
package com.jaltatia.themeiconchanger.main;

import static org.junit.Assert.assertEquals;

import com.jaltatia.themeiconchanger.ContentServer;
import com.jaltatia.themeiconchanger.theme.model.CategoryBean;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import fenrolio.ThemeListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab against the stand-in server: its theme categories become the tabs, the first
 * category's grid shows the first page of that category's themes, and the next page comes when the
 * grid is pulled past its end.
 */
@RunWith(RobolectricTestRunner.class)
public class SignHomeFragmentTest {

    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @Test
    public void categoriesBecomeTabsAndTheGridPagesOn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = ((SignHomeFragment) main.fragments.get(0)).homeAdapter.firstFragment;
        // The one-element array lets the wait's lambda hand the grid it found back to the test.
        ThemeListFragment[] grid = new ThemeListFragment[1];
        // The assignment sits inside the condition, so every poll looks again for the visible
        // grid. It passes only once that grid has items.
        ContentServer.waitFor(main, () -> (grid[0] = (ThemeListFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ThemeListFragment && f.isVisible()).findFirst().orElse(null)) != null && !grid[0].adapter.items.isEmpty());
        List<String> tabs = new ArrayList<>();
        // The pages are read as plain objects, so each one is cast to CategoryBean to get its
        // name.
        for (Object category : home.pages) {
            tabs.add(((CategoryBean) category).getCategory());
        }
        assertEquals(List.of("Love", "Nature", "Space"), tabs);
        assertEquals(10, grid[0].adapter.items.size());
        assertEquals("Rose", ((ThemeInfo) grid[0].adapter.items.get(0)).getName());

        // This starts a load-more as if the grid had been pulled past its end.
        grid[0].refreshLayout.autoLoadMore();
        ContentServer.waitFor(main, () -> grid[0].adapter.items.size() > 10);
        // The first page held 10 themes and the second adds 2, giving 12. The last one, at index
        // 11, is checked by name.
        assertEquals(12, grid[0].adapter.items.size());
        assertEquals("Silver Ring", ((ThemeInfo) grid[0].adapter.items.get(11)).getName());
    }
}
