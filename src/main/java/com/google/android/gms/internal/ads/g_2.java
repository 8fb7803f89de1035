package com.google.android.gms.internal.ads;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's API 24 wallpaper calls, kept apart so older releases never load them. BatteryUtils
 * sets the home wallpaper through b and the lock-screen wallpaper through n then c; b and c return
 * the id of the new wallpaper, 0 when the set failed.
 */
public final class g_2 {

    /** Sets bitmap as the wallpaper, as a backup-allowed full image. */
    public static int b(WallpaperManager manager, Bitmap bitmap) throws IOException {
        // The three-argument form applies to both home and lock screen. c, with FLAG_LOCK, then
        // replaces just the lock screen.
        return manager.setBitmap(bitmap, null, true);
    }

    /** Sets the image read from input as the lock-screen wallpaper only. */
    public static int c(WallpaperManager manager, InputStream input) throws IOException {
        // null crop hint: the whole image is used. true: the wallpaper may be backed up.
        return manager.setStream(input, null, true, WallpaperManager.FLAG_LOCK);
    }

    /** Whether this user may set a wallpaper at all; the caller goes on either way. */
    public static boolean n(WallpaperManager manager) {
        return manager.isSetWallpaperAllowed();
    }
}
