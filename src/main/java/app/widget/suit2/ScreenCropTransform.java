/*
 * Glide bitmap transformation that crops a source image to the aspect ratio of the device's real
 * display size before handing the crop on to be scaled. The crop is centred horizontally when the
 * image is relatively wider than the display, and pinned to the bottom edge otherwise. The cache
 * key and the crop both read the display size through the stored context, so cached results differ
 * per display size.
 */
package app.widget.suit2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.common.DeviceUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class ScreenCropTransform extends BitmapTransformation {

    public final Context context;

    public ScreenCropTransform(Context ctx) {
        context = ctx;
    }

    /**
     * Adds the class identity and display size to the digest, so the cache key varies with the display size.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        Point size = DeviceUtils.getRealDisplaySize(context);
        messageDigest.update(("app.widget.suit2.ScreenCropTransform:" + size.x + "x" + size.y).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toBitmap, int outWidth, int outHeight) {
        // A null or recycled source gives null instead of a bitmap.
        if (toBitmap == null || toBitmap.isRecycled()) {
            return null;
        }
        Point size = DeviceUtils.getRealDisplaySize(context);
        int originalWidth = toBitmap.getWidth();
        int originalHeight = toBitmap.getHeight();
        float widthRatio = originalWidth * 1.0f / size.x;
        float heightRatio = originalHeight * 1.0f / size.y;
        float screenImageScale = (size.x * 1.0f) / size.y;
        int cropX;
        int cropWidth;
        int cropHeight;
        // Example with a 1080x2400 display and a 2000x2000 source: widthRatio 1.85 exceeds
        // heightRatio 0.83, so cropWidth is about 2000*0.45 = 900, cropX about 550, and the full
        // height is kept.
        if (widthRatio > heightRatio) {
            cropWidth = (int) (originalHeight * screenImageScale);
            cropX = (originalWidth - cropWidth) / 2;
            cropHeight = originalHeight;
        } else {
            if (widthRatio < heightRatio) {
                // A source relatively taller than the display keeps its full width and its height
                // is cut to width divided by the display aspect, e.g. 1000 / 0.45, about 2222
                // rows.
                cropHeight = (int) (originalWidth / screenImageScale);
            } else {
                cropHeight = originalHeight;
            }
            cropX = 0;
            cropWidth = originalWidth;
        }
        // The crop area is aligned to the bottom of the source bitmap
        int cropY = originalHeight - cropHeight;
        Bitmap newBitmap = toBitmap;
        try {
            // The first argument is display width over crop width, capped at 1; 1080/900 gives 1.
            // If cropAndScale throws, the uncropped source is returned.
            newBitmap = BitmapUtils.cropAndScale(Math.min((size.x * 1.0f) / cropWidth, 1.0f), cropX, cropY, cropWidth, cropHeight, toBitmap);
        } catch (Exception e) {
        }
        return newBitmap;
    }
}
