/*
 * Glide bitmap transformation that computes a centred crop of a wallpaper bitmap matching the
 * device's real screen aspect ratio. It passes that rectangle to BitmapUtils.bitmapCenterCrop,
 * together with a scale factor capped at 1.
 */
package com.jaltatia.themeiconchanger.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;

public class WallpaperHWTransform extends BitmapTransformation {
    private Context mContext;

    public WallpaperHWTransform(Context context) {
        this.mContext = context;
    }

    public static Bitmap cropBitmap(Context activity, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        Point screenSize = DeviceUtil.getScreenRealSizePoint(activity);

        int newW;
        int newH;
        int newX;
        int newY;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float widthScale = w * 1F / screenSize.x;
        float heightScale = h * 1F / screenSize.y;
        float deviceRatio = screenSize.x * 1F / screenSize.y;

        // The side that is relatively longer than the screen is trimmed. Example: for a 1080x2400
        // screen (ratio 0.45) and a 2000x2400 bitmap, the width scale of 1.85 beats the height
        // scale of 1.0, so the crop is 1080 wide at x 460 and full height.
        if (widthScale > heightScale) {
            newY = (h - h) / 2;
            newW = (int) (h * deviceRatio);
            newX = (w - newW) / 2;
            newH = h;
        } else {
            if (widthScale < heightScale) {
                newX = (w - w) / 2;
                newY = (h - (int) (w / deviceRatio)) / 2;
                newW = w;
                newH = (int) (w / deviceRatio);
            } else {
                newX = (w - w) / 2;
                newY = (h - h) / 2;
                newW = w;
                newH = h;
            }
        }

        try {
            // Ratio of screen width to crop width, capped at 1 so it never enlarges; if cropping
            // throws, the uncropped bitmap is returned.
            float limit = screenSize.x * 1F / newW;
            if (limit > 1f) {
                limit = 1f;
            }
            return BitmapUtils.bitmapCenterCrop(bitmap, newX, newY, newW, newH, limit);
        } catch (Exception e) {
            return bitmap;
        }
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the requested output size are ignored; the crop depends only on the screen
        // size.
        return cropBitmap(mContext, toTransform);
    }


    @Override
    public void updateDiskCacheKey(@NotNull MessageDigest messageDigest) {
        // The key holds only the class name, so every instance shares one cache key.
        messageDigest.update(getClass().getName().getBytes(Key.CHARSET));
    }
}
