/*
 * Robolectric test of the home tab's built-in themes and of applying one. It uses native graphics
 * and a 360 by 1400 dp screen, so all five cards can be found by position without scrolling. A
 * custom shadow stands in for WallpaperManager and records the bitmap it receives. The test finds
 * the local ThemeListFragment among nested fragments and waits until it has five cards, each
 * showing its preview. It then installs two launcher apps, grants the shortcut permission and
 * saves a subscribed state. It opens the first card's detail page, taps use and allow, and waits
 * for the wallpaper and two pinned shortcuts.
 */
package com.jaltatia.themeiconchanger.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.themelist.ThemeViewHolder;
import fenrolio.ThemeListFragment;
import subscription.SubscriptionManager;

/**
 * The five built-in themes (assets/ThemePackages) on the home tab with the server out of reach:
 * each card shows its preview; "Use" on one sets the theme's wallpaper and pins its icons for the
 * installed apps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp", shadows = LocalThemeUseTest.Wallpapers.class)
public class LocalThemeUseTest {

    /** Robolectric's ShadowWallpaperManager can't load on SDK 35; this one keeps the bitmap set. */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * volatile because the setter may run on another thread while waitFor polls from the test
         * thread. It is static, so a value from an earlier test stays until overwritten.
         */
        static volatile Bitmap set;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            set = bitmap;
            return 1;
        }
    }

    private String vmName;

    @Before
    public void runAsAndroidsVm() {
        // Retrofit chooses its Android platform, which delivers callbacks on the main looper, when
        // this property reads Dalvik. The real value is kept so it can be restored.
        vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void restoreVmName() {
        // Put back so later tests in the same JVM see the real VM name.
        System.setProperty("java.vm.name", vmName);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, each advancing the looper 50 ms and sleeping 20 ms: about 15 seconds
        // of looper time and 6 of wall time. It returns silently on timeout, and callers assert
        // afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void installLauncherApp(Application app, String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The activity plus a MAIN/LAUNCHER filter makes a query for launchable apps return this
        // package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void localThemesShowPreviewsAndUseSetsWallpaperAndPinsIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ThemeListFragment[] local = new ThemeListFragment[1];
        // The array lets the lambda keep the fragment it found; the wait ends once that page
        // exists and its adapter holds all five themes.
        waitFor(() -> (local[0] = localThemes(main.getSupportFragmentManager())) != null && local[0].adapter.getItemCount() == 5);
        ThemeListFragment list = local[0];
        assertNotNull("no local theme page", list);
        assertEquals(5, list.adapter.getItemCount());
        for (int i = 0; i < 5; i++) {
            // An effectively final copy, since the lambda cannot capture the changing loop
            // variable.
            int position = i;
            waitFor(() -> showsPreview(app, list, position));
            assertTrue("no preview on card " + i, showsPreview(app, list, i));
        }

        installLauncherApp(app, "com.android.dialer");
        installLauncherApp(app, "com.android.settings");
        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        SubscriptionManager.getInstance().saveSubState(true, null); // a subscriber: no video to watch first
        // Position 0 is the theme whose Gray wallpaper asset the final check compares against.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric only records the start, so the detail page is built from this intent by
        // hand.
        Intent detail = shadowOf(app).getNextStartedActivity();
        MIFenroLioActivity activity = Robolectric.buildActivity(MIFenroLioActivity.class, detail).setup().get();
        activity.useBtn.performClick();
        // The use tap opens a dialog; its allow button lets the apply go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.allow_btn).performClick();
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // Two shortcuts, one for each launcher app installed above.
        waitFor(() -> Wallpapers.set != null && shortcuts.getPinnedShortcuts().size() == 2);

        Bitmap wallpaper = BitmapFactory.decodeStream(app.getAssets().open("ThemePackages/Gray/wallpaper.png"));
        assertNotNull("no wallpaper set", Wallpapers.set);
        // The set bitmap's size may differ from the asset's, so its centre pixel is compared with
        // the asset's corner; this works only if the asset has the same colour at both places.
        assertEquals(wallpaper.getPixel(0, 0), Wallpapers.set.getPixel(Wallpapers.set.getWidth() / 2, Wallpapers.set.getHeight() / 2));
        assertEquals(2, shortcuts.getPinnedShortcuts().size());
    }

    /** The home tab's page of local themes, among the fragments and their children. */
    private static ThemeListFragment localThemes(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            // Only a page with loadLocal set counts, which separates it from other theme lists.
            if (f instanceof ThemeListFragment && ((ThemeListFragment) f).loadLocal) return (ThemeListFragment) f;
            // Only added fragments are searched, since getChildFragmentManager throws on a
            // fragment that is not attached.
            ThemeListFragment child = f.isAdded() ? localThemes(f.getChildFragmentManager()) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The card's image is its theme's preview (one colour), not the grey placeholder. */
    private static boolean showsPreview(Application app, ThemeListFragment list, int position) {
        ThemeViewHolder holder = (ThemeViewHolder) list.recyclerView.findViewHolderForAdapterPosition(position);
        // No holder, or a drawable that is not a bitmap, means the card is not bound yet or still
        // shows its placeholder, so the caller keeps waiting.
        if (holder == null || !(holder.thumb.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap shown = ((BitmapDrawable) holder.thumb.getDrawable()).getBitmap();
        try {
            // The theme's id is used as its folder name under ThemePackages.
            Bitmap preview = BitmapFactory.decodeStream(app.getAssets().open("ThemePackages/" + holder.themeInfo.getId() + "/preview_en.png"));
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == preview.getPixel(0, 0);
        } catch (java.io.IOException e) {
            // A missing asset fails the test at once instead of looking like a preview that has
            // not loaded yet.
            throw new AssertionError(e);
        }
    }
}
