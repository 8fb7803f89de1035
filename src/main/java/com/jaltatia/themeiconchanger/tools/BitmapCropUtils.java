package com.jaltatia.themeiconchanger.tools;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

/**
 * Fits a picture to the wallpaper size the system wants (the same steps as mode 2 of
 * WallpaperFitTransformation).
 */
public final class BitmapCropUtils {

    private BitmapCropUtils() {
    }

    /**
     * Suggests the display size to the wallpaper manager and returns the size it then wants,
     * x being the width.
     */
    public static Point setWallpaperManagerFitScreen() {
        Context app = MyIconBaseApplication.getInstance();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(app);
        // The suggestion comes first and the size is read back afterwards, because the manager may
        // settle on a size other than the one suggested.
        wallpaperManager.suggestDesiredDimensions(DeviceUtil.getScreenWidthPixels(app), DeviceUtil.getScreenHeightPixels(app));
        return new Point(wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight());
    }

    /**
     * Scales bitmap, keeping its aspect ratio, until both sides reach size, then cuts the longer
     * side down to size around the centre.
     */
    public static Bitmap centerCrop(Bitmap bitmap, Point size) {
        int w = size.x;
        int h = size.y;
        double ratio = (double) bitmap.getHeight() / (double) bitmap.getWidth();
        // The picture is relatively wider than the target, so it is scaled to the target height.
        // E.g. 1000x500 (ratio 0.5) for 1080x1920 scales to 3840x1920.
        if (ratio < (double) h / (double) w) {
            w = (int) ((double) h / ratio);
        } else {
            h = (int) ((double) w * ratio);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int width = scaled.getWidth();
        int height = scaled.getHeight();
        // Width exceeds size.x only when the first branch widened it. In the example the cut
        // starts at x = (3840 - 1080) / 2 = 1380.
        if (width > size.x) {
            return Bitmap.createBitmap(scaled, (width - size.x) / 2, 0, size.x, size.y);
        } else {
            return Bitmap.createBitmap(scaled, 0, (height - size.y) / 2, size.x, size.y);
        }
    }
}
