package com.jaltatia.themeiconchanger.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The wallpaper detail screen: once the home-wallpaper button is unlocked, a tap copies the image
 * and sets it as the system wallpaper through WallpaperManager (BatteryUtils.setWallpaper).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperDetailActivityTest.DeviceWallpaperManager.class)
public class WallpaperDetailActivityTest {

    /**
     * Robolectric's own ShadowWallpaperManager (4.18.1) can't load on SDK 35 (it names the API 36
     * class WallpaperDescription), and the null system service answers 0 for the desired size the
     * app sizes the image to. This one keeps the suggested size and the bitmaps set, as the
     * system service does.
     */
    @Implements(WallpaperManager.class)
    public static class DeviceWallpaperManager {
        /**
         * Keyed by the which flags passed to setBitmap. It is concurrent because the test thread
         * polls it while the activity's work sets it.
         */
        static final Map<Integer, Bitmap> SET = new ConcurrentHashMap<>();
        /**
         * Both stay 0 until suggestDesiredDimensions is called, as with the null system service.
         */
        private int width;
        private int height;

        @Implementation
        protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
            width = minimumWidth;
            height = minimumHeight;
        }

        @Implementation
        protected int getDesiredMinimumWidth() {
            return width;
        }

        @Implementation
        protected int getDesiredMinimumHeight() {
            return height;
        }

        /**
         * The result is the map size after the put, so it is always at least 1. A caller that
         * treats 0 as failure sees success.
         */
        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            SET.put(which, bitmap);
            return SET.size();
        }
    }

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unlockedHomeButtonSetsTheImageAsSystemWallpaper() throws Exception {
        // SET is static and outlives a test. Clearing it keeps an earlier set from ending the wait
        // below.
        DeviceWallpaperManager.SET.clear();
        File image = tmp.newFile("red.png");
        // Only the centre pixel is asserted, so any scaling or crop to the desired size still
        // reads red.
        Bitmap red = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperBean bean = new WallpaperBean();
        bean.setId(7);
        bean.setImageUrl(image.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDetailActivity.class)
                .putExtra(WallpaperDetailActivity.EXTRA_DATA, bean);
        WallpaperDetailActivity activity = Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();

        // The copy goes into the first row of the primary volume's images; Robolectric has no
        // media provider, so its output is a plain stream here.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.withAppendedPath(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), "1"), new ByteArrayOutputStream());
        activity.wallpaperUnlocked = true; // what the rewarded ad's callback sets
        activity.getMTvWallpaper().performClick();

        // The home button must set system and lock in one call: key 1 | 2 = 3.
        int home = WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
        // The set finishes after performClick returns. Idle the main looper and sleep in 50 ms
        // steps for up to 20 s, until key 3 appears.
        long deadline = System.currentTimeMillis() + 20000;
        while (!DeviceWallpaperManager.SET.containsKey(home) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Bitmap set = DeviceWallpaperManager.SET.get(home);
        // The message lists the flags that were set, so a call with the wrong flags reads
        // differently from no call.
        assertNotNull("no wallpaper set: " + DeviceWallpaperManager.SET.keySet(), set);
        assertEquals(Color.RED, set.getPixel(set.getWidth() / 2, set.getHeight() / 2));
    }
}
