/*
 * Glide transformation that scales a bitmap to fill the real screen and crops what overflows,
 * ignoring Glide's outWidth and outHeight. It computes a scale per axis, screen size over bitmap
 * size, and uses the larger so both screen dimensions are covered. When width needs more scaling,
 * rows are kept from the top; otherwise columns are cropped evenly from both sides.
 */
package com.jaltatia.themeiconchanger.tools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;

import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;

public class BitmapFixScreenWidthTransform extends BitmapTransformation {

    private Context mContext;

    public BitmapFixScreenWidthTransform(Context context) {
        super();
        mContext = context;
    }

    @Override
    public Bitmap transform(@NonNull @NotNull BitmapPool pool, @NonNull @NotNull Bitmap toTransform, int outWidth, int outHeight) {
        return getBitmapFixScreenWidthSize(mContext, pool, toTransform);
    }

    private Bitmap getBitmapFixScreenWidthSize(Context context, BitmapPool pool, @NonNull Bitmap toTransform) {
        if (toTransform == null) {
            return null;
        }

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int targetWidth = DeviceUtil.getRealScreenWidthPixels(context);
        int targetHeight = DeviceUtil.getRealScreenHeightPixels(context);
        // Example on a 1080x2400 screen: a 540x2400 image gives targetRatio 2 and targetRatio1 1,
        // so the first branch runs.
        float targetRatio = targetWidth / (float) width;
        float targetRatio1 = targetHeight / (float) height;
        Matrix matrix = new Matrix();
        Bitmap resizedBitmap = null;
        if (targetRatio > targetRatio1) {
            matrix.postScale(targetRatio, targetRatio);
            // Continuing the example, only the top (int)(2400 / 2) = 1200 rows are taken, and
            // scaling by 2 yields 1080x2400. Because targetRatio exceeds targetRatio1, this height
            // never exceeds the source height.
            resizedBitmap = Bitmap.createBitmap(toTransform, 0, 0, width, (int) (targetHeight / targetRatio), matrix, true);
        } else {
            matrix.postScale(targetRatio1, targetRatio1);
            // Example: a 2160x2400 image gives ratios 0.5 and 1, so excessWidth = 2160 - 1080 =
            // 1080. The crop then starts at x 540 with width 1080.
            int excessWidth = width - (int) (targetWidth / targetRatio1);
            resizedBitmap = Bitmap.createBitmap(toTransform, excessWidth / 2, 0, width - excessWidth, height, matrix, true);
        }
        if (toTransform.isRecycled()) {
            toTransform.recycle();
        }
        return resizedBitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull @NotNull MessageDigest messageDigest) {
        // The key is only the class name, so every instance shares one disk cache key whatever the
        // screen size.
        messageDigest.update(getClass().getName().getBytes(Key.CHARSET));
    }
}
