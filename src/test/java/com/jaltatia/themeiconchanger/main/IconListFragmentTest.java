/*
 * MainActivity's first fragment is a SignHomeFragment. Moving its pager to page 1 creates the
 * adapter's secondFragment (an IconListFragment) only later, which is why the wait first checks it
 * for null. The wait then needs laid-out rows, because the click below uses a view holder. The
 * tapped pack's IconPackageInfo is the object whose state and iconList the test watches while the
 * detail page downloads.
 */
package com.jaltatia.themeiconchanger.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.iconpack.DownloadState;

import com.jaltatia.themeiconchanger.ContentServer;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * The home tab's icon packs against the stand-in server: the server's packs are listed, and a
 * tapped one opens its detail page, which downloads the pack's zip and lists its icons.
 */
@RunWith(RobolectricTestRunner.class)
public class IconListFragmentTest {

    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @Test
    public void aServerPackDownloadsAndListsItsIcons() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignHomeFragment home = (SignHomeFragment) main.fragments.get(0);
        home.viewPager.setCurrentItem(1);
        // The wait needs the fragment to exist and its list to have child views. A non-empty
        // adapter alone would not give clickable rows.
        ContentServer.waitFor(main, () -> home.homeAdapter.secondFragment != null && home.homeAdapter.secondFragment.recyclerView.getChildCount() > 0);
        IconListFragment icons = home.homeAdapter.secondFragment;
        // The raw cast reads the adapter's items without knowing their element type.
        IconPackageInfo candy = (IconPackageInfo) ((List) icons.adapter.items).get(0);
        assertEquals("Candy", candy.getName());
        assertEquals(10, ((List) icons.adapter.items).size());

        icons.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click only records the intent. The test then builds the detail activity from that
        // intent itself.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MIIconDetailsActivity detail = Robolectric.buildActivity(MIIconDetailsActivity.class, intent).setup().get();
        // Two conditions must hold: the pack reports Downloaded, and the selector's adapter has
        // received its icon list.
        ContentServer.waitFor(detail, () -> candy.state == DownloadState.Downloaded && detail.iconSelectorView.adapter.items != null);
        List<?> listed = (List<?>) detail.iconSelectorView.adapter.items;
        assertEquals(12, listed.size());
        // The folder holding the first icon's file must contain 12 ".mii" files, one for each
        // listed icon.
        assertEquals(12, new File(candy.iconList.get(0).path).getParentFile().list((dir, name) -> name.endsWith(".mii")).length);
    }
}
