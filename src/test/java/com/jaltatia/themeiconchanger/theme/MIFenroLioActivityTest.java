package com.jaltatia.themeiconchanger.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.InstalledApps;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.andpermission.activity.PermissionActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.widget.view.MWViewPager;

import fenrolio.WallpaperSetListener;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.TreeSet;

import app.store.ItemStore;
import app.theme.widget.ResponseHandler;
import app.theme.widget.ThemeManager;
import app.util.AppUtils;

/**
 * The theme detail page, opened as the theme lists open it (the list and the tapped position):
 * each theme gives its preview, lock-screen and wallpaper pages (an ad entry none), the pager opens
 * on the tapped theme's first page, and the tapped theme's name, icon count and widget button show.
 * Applying a theme (a bought one, its pack already on the device: one icon per app and a
 * wallpaper) pins one shortcut per icon, labelled with its app's name, then ends with the success
 * toast and usable buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MIFenroLioActivityTest {

    @Test
    public void showsTheTappedThemeAmongItsPages() {
        Gson gson = new Gson();
        ArrayList<ThemeInfo> themes = new ArrayList<>();
        themes.add(gson.fromJson("{\"id\":\"a\",\"themeName\":\"Autumn\",\"iconCount\":12,\"previewLauncherUrl\":\"p\","
                + "\"lockScreenWallpaper\":\"l\",\"wallpaperPreview\":\"w\"}", ThemeInfo.class));
        // An ad entry has only an id and gives no pages.
        themes.add(gson.fromJson("{\"id\":\"ad\"}", ThemeInfo.class));
        themes.add(gson.fromJson("{\"id\":\"b\",\"themeName\":\"Blue\",\"iconCount\":30,\"previewLauncherUrl\":\"p2\","
                + "\"widgetUrls\":[\"u\"]}", ThemeInfo.class));
        // Position 2 is Blue's index in the list, with the ad entry counted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MIFenroLioActivity.class)
                .putParcelableArrayListExtra("extra_data", themes).putExtra("extra_position", 2);
        MIFenroLioActivity activity = Robolectric.buildActivity(MIFenroLioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MWViewPager pager = activity.findViewById(R.id.view_pager);
        // Autumn has a preview, a lock screen and a wallpaper, which makes 3 pages. The ad gives 0
        // and Blue only its preview gives 1, so the total is 4.
        assertEquals(4, pager.getAdapter().getCount());
        // Blue's first page follows Autumn's three, so it is at index 3.
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Blue", ((TextView) activity.findViewById(R.id.mi_theme_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.mi_theme_icon_count)).getText().toString().contains("30"));
        // The widget button shows because Blue has widgetUrls.
        assertEquals(View.VISIBLE, activity.downloadWidgetBtn.getVisibility());
    }

    /** Opens the detail page of theme Ink, whose pack (an icon for each of two installed apps) is on the device. */
    private static MIFenroLioActivity openBoughtThemeWithPack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two apps, labelled Mail and Camera. Their package names match the .mipng files below.
        InstalledApps.install("com.example.mail", "Mail", "com.example.camera", "Camera");
        // The pack is already in a folder named after the theme under the first ThemePack dir, so
        // applying it needs no download.
        File pack = new File(AppUtils.buildMyIconDirs("/ThemePack").get(0), "Ink");
        pack.mkdirs();
        for (String name : new String[]{"com.example.mail.mipng", "com.example.camera.mipng", "wallpaper.mipng"}) {
            try (OutputStream out = new FileOutputStream(new File(pack, name))) {
                Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ArrayList<ThemeInfo> themes = new ArrayList<>();
        themes.add(new Gson().fromJson("{\"id\":\"ink\",\"themeName\":\"Ink\",\"iconCount\":2,\"previewLauncherUrl\":\"p\","
                + "\"zipUrl\":\"http://127.0.0.1:9/Ink.zip\",\"productCode\":\"ink\"}", ThemeInfo.class));
        // Marks the product code "ink" as bought.
        ItemStore.getInstance().items.add("ink");
        Intent intent = new Intent(app, MIFenroLioActivity.class).putParcelableArrayListExtra("extra_data", themes);
        return Robolectric.buildActivity(MIFenroLioActivity.class, intent).setup().get();
    }

    /** A theme download that the server answers with 404 reports its failure once. */
    @Test
    public void refusedDownloadFailsOnce() throws Exception {
        MIFenroLioActivity activity = openBoughtThemeWithPack();
        shadowOf(Looper.getMainLooper()).idle();
        WallpaperSetListener listener = new WallpaperSetListener(activity, 0);
        activity.showLoadingView(); // as the use button does before the download
        int toasts = ShadowToast.shownToastCount();
        // The 404 response goes straight to the download's response handler.
        new ResponseHandler(ThemeManager.getInstance(), listener, "Ink.zip")
                .onResponse(null, Response.error(404, ResponseBody.create(null, "")));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one more toast, so the failure is reported once and not repeatedly.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /**
     * Advances the main looper's clock in 100 ms steps up to waitMs (4000 gives 40 steps) so that
     * delayed pins run. The labels come back sorted, so the order of pinning does not matter.
     */
    private static TreeSet<String> pinnedLabels(long waitMs) throws InterruptedException {
        for (long t = 0; t < waitMs; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        TreeSet<String> labels = new TreeSet<>();
        for (ShortcutInfo s : RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            labels.add(s.getShortLabel().toString());
        }
        return labels;
    }

    @Test
    public void useAppliesTheThemeAndEndsWithSuccess() throws Exception {
        // Granted up front, unlike in the refusal test below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        MIFenroLioActivity activity = openBoughtThemeWithPack();
        activity.useBtn.performClick();
        // The first use asks to read the list of installed apps.
        ShadowDialog.getLatestDialog().findViewById(R.id.allow_btn).performClick();
        // The button stays disabled while the theme is being applied.
        assertEquals(false, activity.useBtn.isEnabled());

        // There is one shortcut per app icon. wallpaper.mipng gives none.
        assertEquals("[Camera, Mail]", pinnedLabels(4000).toString());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.mi_toast_msg);
        assertEquals(activity.getString(R.string.mi_set_success), toast.getText().toString());
        assertTrue(activity.useBtn.isEnabled());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }

    /**
     * Where the launcher cannot confirm the first shortcut, the guide asks for the shortcut
     * permission through PermissionActivity; a refusal reaches the theme page, which applies the
     * pack anyway.
     */
    @Test
    public void refusedShortcutPermissionStillAppliesThePack() throws Exception {
        MIFenroLioActivity activity = openBoughtThemeWithPack();
        String pack = AppUtils.buildMyIconDirs("/ThemePack").get(0) + "/Ink";
        activity.showLoadingView(); // as the use button does before the apply
        new com.applovin.impl.sdk.ad.f_2(ThemeManager.buildWallpaperInfo(pack, new File(pack).list()), activity, true).onIndexSelected(-2);
        // The installed-apps dialog is accepted before the shortcut permission is asked for.
        ShadowDialog.getLatestDialog().findViewById(R.id.allow_btn).performClick();
        Intent asking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class, asking).setup().get();
        String[] names = asking.getStringArrayExtra(PermissionActivity.KEY_INPUT_PERMISSIONS);
        // The denial covers exactly the permissions that the intent asked for.
        permissions.onRequestPermissionsResult(1, names, new int[]{PackageManager.PERMISSION_DENIED});

        // A refusal finishes PermissionActivity, and the pack is still applied.
        assertTrue(permissions.isFinishing());
        assertEquals("[Camera, Mail]", pinnedLabels(4000).toString());
    }
}
