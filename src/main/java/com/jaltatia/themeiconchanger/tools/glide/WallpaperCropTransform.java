/*
 * Glide transformation that center-crops a bitmap to the size returned by
 * BitmapCropUtils.setWallpaperManagerFitScreen, ignoring Glide's pool, outWidth and outHeight. The
 * actual cropping is delegated entirely to BitmapCropUtils.centerCrop.
 */
package com.jaltatia.themeiconchanger.tools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jaltatia.themeiconchanger.tools.BitmapCropUtils;

import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;

/**
 * cropbitmap center center_crop
 */
public class WallpaperCropTransform extends BitmapTransformation {
    private Context mContext;

    public WallpaperCropTransform(Context context) {
        super();
        mContext = context;
    }

    private static Bitmap cropBitmap(Context c, Bitmap bitmap) {
        Point point = BitmapCropUtils.setWallpaperManagerFitScreen();
        bitmap = BitmapCropUtils.centerCrop(bitmap, point);
        return bitmap;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return cropBitmap(mContext, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NotNull MessageDigest messageDigest) {
        // The cache key is only the class name, so all instances share one disk cache key.
        messageDigest.update(getClass().getName().getBytes(Key.CHARSET));
    }
}
