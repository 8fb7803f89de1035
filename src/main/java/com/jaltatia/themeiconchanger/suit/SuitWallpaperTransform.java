/*
 * Glide transformation that crops a wallpaper bitmap to the device's real screen aspect ratio. The
 * crop is either centered or anchored to the bitmap's bottom edge. The requested output size is
 * not used, so the result depends only on the source bitmap and the screen size.
 */
package com.jaltatia.themeiconchanger.suit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jaltatia.themeiconchanger.tools.BitmapUtils;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;

import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;

/**
 * glide裁剪bitmap
 */
public class SuitWallpaperTransform extends BitmapTransformation {
    private Context mContext;
    private boolean cropBottom;

    public SuitWallpaperTransform(Context context, boolean cropBottom) {
        this.mContext = context;
        this.cropBottom = cropBottom;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return cropBitmap(mContext, toTransform, cropBottom);
    }

    /**
     * Writes the class name and cropBottom, so each crop mode has its own cache key.
     */
    @Override
    public void updateDiskCacheKey(@NotNull MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + cropBottom).getBytes(Key.CHARSET));
    }

    private static Bitmap cropBitmap(Context context, Bitmap bitmap, boolean bottom) {
        // A null or recycled source yields null rather than a crop.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Point point = DeviceUtil.getScreenRealSizePoint(context);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        float bitmapRatio = bitmapWidth * 1f / bitmapHeight;
        float deviceW_H_Ratio = point.x * 1f / point.y;
        float bx, by, bw, bh;
        // A wider bitmap keeps its full height and trims equal widths from both sides. Example:
        // 1600x1600 on a 1080x1920 screen (ratio 0.5625) gives bw 900, bh 1600, bx 350, by 0.
        if (bitmapRatio > deviceW_H_Ratio) {
            //左右剪裁
            bw = (int) (bitmapHeight * deviceW_H_Ratio);
            bh = bitmapHeight;
            bx = (bitmapWidth - bw) / 2;
            by = (bitmapHeight - bh) / 2;
        } else if (bitmapRatio < deviceW_H_Ratio) {
            //上下剪裁
            bx = (bitmapWidth - bitmapWidth) / 2;
            bw = bitmapWidth;
            // A taller bitmap keeps its full width. Example: 1080x2400 on a 1080x1920 screen gives
            // bh 1920 and by 240.
            bh = (int) (bitmapWidth / deviceW_H_Ratio);
            by = (bitmapHeight - bh) / 2;
        } else {
            bx = (bitmapWidth - bitmapWidth) / 2;
            by = (bitmapHeight - bitmapHeight) / 2;
            bw = bitmapWidth;
            bh = bitmapHeight;
        }
        Bitmap cropBitmap = null;
        try {
            // Bottom mode keeps bx but starts the crop at bitmapHeight - bh. In the 1080x2400
            // example that is y 480 instead of 240, keeping the lowest 1920 rows.
            if (bottom) {
                // Scale is capped at 1, so crops wider than the screen shrink to the screen width
                // and narrower ones are never enlarged. Example: bw 2160 on a 1080-wide screen
                // gives 0.5.
                float scale = Math.min(1F, point.x * 1F / bw);
                cropBitmap = BitmapUtils.bitmapCenterCrop(bitmap,
                        (int) bx,
                        (int) (bitmapHeight - bh),
                        (int) bw,
                        (int) bh,
                        scale
                );
            } else {
                float scale = Math.min(1F, point.x * 1F / bw);
                cropBitmap = BitmapUtils.bitmapCenterCrop(bitmap,
                        (int) bx,
                        (int) by,
                        (int) bw,
                        (int) bh,
                        scale
                );
            }
        } catch (Exception e) {
            // If cropping throws, the uncropped source bitmap is returned instead.
            cropBitmap = bitmap;
        }
        return cropBitmap;
    }
}
