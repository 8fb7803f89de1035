/*
 * A Glide bitmap transformation that fits an image to the device screen in one of three ways,
 * chosen by mode. Mode 0 and any unlisted mode center-crop to the real display's aspect ratio and
 * shrink the crop to the display width. Mode 1 scales the image to cover the real display size and
 * crops the overflow. Mode 2 scales it to cover the wallpaper manager's desired minimum size and
 * crops from the center.
 */
package app.common;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public final class WallpaperFitTransformation extends BitmapTransformation {
    public final Context context;
    /**
     * Chooses the fitting strategy in transform; any value other than 1 or 2 behaves like 0.
     */
    public final int mode;

    public WallpaperFitTransformation(final Context context, final int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Bitmap transform(@NonNull final BitmapPool pool, @NonNull final Bitmap toTransform, final int outWidth, final int outHeight) {
        switch (mode) {
            case 0:
                // Null or recycled input gives null. The aspect test below picks which dimension
                // to trim.
                if (toTransform != null && !toTransform.isRecycled()) {
                    Point realDisplaySize = DeviceUtils.getRealDisplaySize(context);
                    int width = toTransform.getWidth();
                    int height = toTransform.getHeight();
                    float imgRatio = (float) width * 1.0F / (float) height;
                    float deviceRatio = (float) realDisplaySize.x * 1.0F / (float) realDisplaySize.y;
                    int cropX;
                    int cropY;
                    int cropW;
                    int cropH;
                    // The image is wider than the screen, so full height is kept and equal amounts
                    // are trimmed left and right. For example, 2160x4000 on a 1080x2340 display
                    // has deviceRatio of about 0.4615, so cropW is 1846 and cropX is 157.
                    if (imgRatio > deviceRatio) {
                        cropX = (width - (int) ((float) height * deviceRatio)) / 2;
                        cropY = 0;
                        cropW = (int) ((float) height * deviceRatio);
                        cropH = height;
                    } else if (imgRatio < deviceRatio) {
                        cropX = 0;
                        cropY = (height - (int) ((float) width / deviceRatio)) / 2;
                        cropW = width;
                        cropH = (int) ((float) width / deviceRatio);
                    } else {
                        cropX = 0;
                        cropY = 0;
                        cropW = width;
                        cropH = height;
                    }

                    try {
                        // The scale factor is capped at 1, so the crop is only shrunk and never
                        // enlarged; in the example, 1080 / 1846 gives about 0.585. Any exception
                        // returns the input untouched.
                        return BitmapUtils.cropAndScale(Math.min((float) realDisplaySize.x * 1.0F / (float) cropW, 1.0F), cropX, cropY, cropW, cropH, toTransform);
                    } catch (Exception e) {
                        return toTransform;
                    }
                }
                return null;
            case 1:
                if (toTransform != null) {
                    int origWidth = toTransform.getWidth();
                    int origHeight = toTransform.getHeight();
                    // The target width comes from the real display metrics and is forced to 2160
                    // when the display is wider than tall and DeviceUtils.isMix2() is true. The
                    // height comes from DeviceUtils.getRealHeight.
                    DisplayMetrics metrics = new DisplayMetrics();
                    WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    windowManager.getDefaultDisplay().getRealMetrics(metrics);
                    int destWidth = metrics.widthPixels;
                    if (metrics.widthPixels > metrics.heightPixels && DeviceUtils.isMix2()) {
                        destWidth = 2160;
                    }
                    int destHeight = DeviceUtils.getRealHeight(context);
                    float widthScale = (float) destWidth / (float) origWidth;
                    float heightScale = (float) destHeight / (float) origHeight;
                    Matrix matrix = new Matrix();
                    Bitmap newBitmap;
                    // The larger scale is used so the result covers the target. When width
                    // dominates, the full width is kept and source rows are taken from the top, so
                    // only the bottom is trimmed.
                    if (widthScale > heightScale) {
                        matrix.postScale(widthScale, widthScale);
                        newBitmap = Bitmap.createBitmap(toTransform, 0, 0, origWidth, (int) ((float) destHeight / widthScale), matrix, true);
                    } else {
                        // When height dominates, the full height is kept and the sides are trimmed
                        // equally. For example, 1000x2000 to 1080x2340 gives heightScale 1.17 and
                        // offsetX = 1000 - 923 = 77, so source columns 38 through 960 are scaled
                        // to about 1080x2340.
                        matrix.postScale(heightScale, heightScale);
                        int offsetX = origWidth - (int) ((float) destWidth / heightScale);
                        newBitmap = Bitmap.createBitmap(toTransform, offsetX / 2, 0, origWidth - offsetX, origHeight, matrix, true);
                    }
                    if (toTransform.isRecycled()) {
                        toTransform.recycle();
                    }
                    return newBitmap;
                }
                return null;
            case 2: {
                // Uses the application instance, not the context field. suggestDesiredDimensions
                // is a request to the system wallpaper service, and the desired minimum size read
                // back becomes the target.
                MyIconBaseApplication app = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
                int displayWidth = DeviceUtils.getDisplayWidth(app);
                int displayHeight = DeviceUtils.getDisplayHeight(app);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(app);
                wallpaperManager.suggestDesiredDimensions(displayWidth, displayHeight);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                displayMetrics.widthPixels = wallpaperManager.getDesiredMinimumWidth();
                displayMetrics.heightPixels = wallpaperManager.getDesiredMinimumHeight();
                int w = displayMetrics.widthPixels;
                int h = displayMetrics.heightPixels;
                double ratio = (double) toTransform.getHeight() / (double) toTransform.getWidth();
                // Grows the side that keeps the aspect ratio while still covering the target. For
                // example, a 1000x1000 image for a 1080x2340 target has ratio 1, which is below
                // 2.1667, so it scales to 2340x2340.
                if (ratio < (double) h / (double) w) {
                    w = (int) ((double) h / ratio);
                } else {
                    h = (int) ((double) w * ratio);
                }
                Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, w, h, true);
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                // Crops the overflow from the center; in the example, x starts at (2340 - 1080) /
                // 2 = 630.
                if (width > displayMetrics.widthPixels) {
                    return Bitmap.createBitmap(bitmap, (width - displayMetrics.widthPixels) / 2, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                } else {
                    return Bitmap.createBitmap(bitmap, 0, (height - displayMetrics.heightPixels) / 2, displayMetrics.widthPixels, displayMetrics.heightPixels);
                }
            }
            // The same steps as mode 0.
            default:
                if (toTransform != null && !toTransform.isRecycled()) {
                    Point realDisplaySize = DeviceUtils.getRealDisplaySize(context);
                    int width = toTransform.getWidth();
                    int height = toTransform.getHeight();
                    float imgRatio = (float) width * 1.0F / (float) height;
                    float deviceRatio = (float) realDisplaySize.x * 1.0F / (float) realDisplaySize.y;
                    int cropX;
                    int cropY;
                    int cropW;
                    int cropH;
                    if (imgRatio > deviceRatio) {
                        cropX = (width - (int) ((float) height * deviceRatio)) / 2;
                        cropY = 0;
                        cropW = (int) ((float) height * deviceRatio);
                        cropH = height;
                    } else if (imgRatio < deviceRatio) {
                        cropX = 0;
                        cropY = (height - (int) ((float) width / deviceRatio)) / 2;
                        cropW = width;
                        cropH = (int) ((float) width / deviceRatio);
                    } else {
                        cropX = 0;
                        cropY = 0;
                        cropW = width;
                        cropH = height;
                    }

                    try {
                        return BitmapUtils.cropAndScale(Math.min((float) realDisplaySize.x * 1.0F / (float) cropW, 1.0F), cropX, cropY, cropW, cropH, toTransform);
                    } catch (Exception e) {
                        return toTransform;
                    }
                }
                return null;
        }
    }

    /**
     * The class name and the mode are written to the key, so each mode has its own cached results.
     */
    @Override
    public final void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {
        messageDigest.update(("app.common.WallpaperFitTransformation." + mode).getBytes(CHARSET));
    }
}
