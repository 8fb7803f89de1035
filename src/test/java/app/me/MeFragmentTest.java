package app.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.ContentServer;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.MainActivity;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme's heart on its detail page is kept by the stand-in server for this device: the Mine tab
 * then lists it among the device's themes, marked collected, under the user id the server gave the
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    /** Hearts the theme Rose on its detail page and waits for the server to keep it. */
    private static MIFenroLioActivity collectRose() throws InterruptedException {
        ThemeInfo rose = new Gson().fromJson("{\"id\":\"101\",\"productCode\":\"love_rose\",\"themeName\":\"Rose\"}", ThemeInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MIFenroLioActivity.class)
                .putParcelableArrayListExtra("extra_data", new ArrayList<>(List.of(rose))).putExtra("extra_search", false);
        MIFenroLioActivity detail = Robolectric.buildActivity(MIFenroLioActivity.class, intent).setup().get();
        detail.favBtn.performClick();
        ContentServer.waitFor(detail, () -> detail.themeInfo.getIsCollected() == 1);
        return detail;
    }

    @Test
    public void aCollectedThemeIsListedUnderTheDevicesThemes() throws Exception {
        MIFenroLioActivity detail = collectRose();
        assertEquals(R.drawable.mi_theme_detail_fav_press, shadowOf(detail.favBtn.getDrawable()).getCreatedFromResId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = main.viewPagerController;
        main.tabLayout.getTabAt(main.tabLayout.getTabCount() - 1).select();
        ContentServer.waitFor(main, () -> me.viewPager != null);
        me.viewPager.setCurrentItem(2);
        ContentServer.waitFor(main, () -> me.accountPage.themeAdapter != null && me.accountPage.themeAdapter.getItemCount() > 0);
        assertEquals("100001", me.deviceUserNameText.getText().toString());
        List<?> themes = (List<?>) me.accountPage.themeAdapter.context;
        assertEquals(1, themes.size());
        ThemeInfo mine = (ThemeInfo) themes.get(0);
        assertEquals("Rose", mine.getName());
        assertEquals(1, mine.getIsCollected());
    }

    /**
     * A Mine themes page whose view is rebuilt while the page lives on, as when the user leaves
     * and comes back, lists the kept theme again.
     */
    @Test
    public void theDevicesThemesAreListedAgainOnARecreatedView() throws Exception {
        collectRose();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineThemeFragment page = new MineThemeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ContentServer.waitFor(main, () -> page.recyclerView.getChildCount() > 0);

        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        ContentServer.waitFor(main, () -> page.recyclerView.getChildCount() > 0);
        assertEquals(View.VISIBLE, page.refreshLayout.getVisibility());
        assertEquals(1, page.recyclerView.getChildCount());
    }

    /** The same for the Kotlin Mine themes page: its rebuilt view leaves the loading state. */
    @Test
    public void theKotlinThemesPageLoadsAgainOnARecreatedView() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.jaltatia.themeiconchanger.main.me.MineThemeFragment page = com.jaltatia.themeiconchanger.main.me.MineThemeFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ContentServer.waitFor(main, () -> page.requireView().findViewById(R.id.load_root).getVisibility() == View.GONE);

        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        ContentServer.waitFor(main, () -> page.requireView().findViewById(R.id.load_root).getVisibility() == View.GONE);
        assertEquals(View.GONE, page.requireView().findViewById(R.id.load_root).getVisibility());
    }
}
