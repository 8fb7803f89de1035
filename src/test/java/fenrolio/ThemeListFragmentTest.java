/*
 * Both tests open MIAllThemesActivity against ContentServer, which is started once for the class.
 * Each finds the first ThemeListFragment among the fragment manager's fragments and waits through
 * ContentServer.waitFor until its list shows at least two rows. The second test then detaches and
 * reattaches the fragment, which tears down and rebuilds its view, and expects the same rows to
 * return.
 */
package fenrolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jaltatia.themeiconchanger.ContentServer;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.MIAllThemesActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A category's theme list on the all-themes page: the server's page of themes (the stand-in server
 * here) fills the grid, which leaves its loading state.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeListFragmentTest {

    /**
     * Runs once before any test in the class, so both tests share the one server.
     */
    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @Test
    public void categoryPageShowsTheServersThemes() throws Exception {
        MIAllThemesActivity activity = Robolectric.buildActivity(MIAllThemesActivity.class).setup().get();
        // A one-element array lets the lambda store the fragment it finds, because a lambda can
        // capture only effectively final locals.
        ThemeListFragment[] list = new ThemeListFragment[1];
        // The fragment is looked up again on every poll, since it may be added after setup
        // returns. The && skips reading recyclerView while no fragment has been found.
        ContentServer.waitFor(activity, () -> (list[0] = (ThemeListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ThemeListFragment).findFirst().orElse(null)) != null && list[0].recyclerView.getChildCount() >= 2);
        assertTrue(list[0].recyclerView.isShown());
        // A null parent means the loading view has been removed from the state layout.
        assertEquals(null, list[0].stateLayout.loadingView.getParent());
        // Row 1 is read, so the expected name is that of the server's second theme.
        TextView name = list[0].recyclerView.getChildAt(1).findViewById(R.id.theme_title);
        assertEquals("Candy Heart", name.getText().toString());
    }

    @Test
    public void themesShowAgainWhenTheListViewIsRecreated() throws Exception {
        MIAllThemesActivity activity = Robolectric.buildActivity(MIAllThemesActivity.class).setup().get();
        ThemeListFragment[] list = new ThemeListFragment[1];
        ContentServer.waitFor(activity, () -> (list[0] = (ThemeListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ThemeListFragment).findFirst().orElse(null)) != null && list[0].recyclerView.getChildCount() >= 2);
        // Each commitNow applies its transaction at once; detach destroys the fragment's view and
        // attach creates a new one, so recyclerView is polled again below.
        activity.getSupportFragmentManager().beginTransaction().detach(list[0]).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(list[0]).commitNow();
        ContentServer.waitFor(activity, () -> list[0].recyclerView.getChildCount() >= 2);
        TextView name = list[0].recyclerView.getChildAt(1).findViewById(R.id.theme_title);
        assertEquals("Candy Heart", name.getText().toString());
    }
}
