/*
 * Glide transformation that center-crops a bitmap to the real screen's aspect ratio, then scales
 * it down if the crop is wider than the screen. It trims the sides when the source is relatively
 * wider than the screen, trims top and bottom when it is relatively taller, and keeps the whole
 * image when the ratios match. A null or recycled input yields null, and an exception while
 * cropping returns the input unchanged.
 */
package com.jaltatia.themeiconchanger.tools.glide;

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
 * cropbitmap center to the screen aspect ratio
 */
public class WallpaperTransform extends BitmapTransformation {
    private static final String ID = "com.jaltatia.themeiconchanger.tools.glide.WallpaperTransform";
    /**
     * Computed once per class load and fed to the disk cache key, so every instance shares one
     * key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
    private Context mContext;

    public WallpaperTransform(Context context) {
        super();
        mContext = context;
    }

    private static Bitmap cropBitmap(Context c, Bitmap bitmap) {
        if(bitmap == null) {
            return null;
        }
        if(bitmap.isRecycled()) {
            return null;
        }
        Point realSize = DeviceUtil.getScreenRealSizePoint(c);
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        // Despite the names, ratioVertical is source width over screen width and ratioHorizontal
        // is source height over screen height.
        float ratioVertical = (srcWidth * 1.0F / realSize.x) ;
        float ratioHorizontal = (srcHeight * 1.0F / realSize.y) ;
        float ratioScreen = (realSize.x * 1.0f / realSize.y);
        int specificHeight ;
        int specificWidth ;
        int specificLeft ;
        int specificTop ;
        if(ratioVertical > ratioHorizontal) {
            //比屏幕宽,保留全部高度,左右切掉
            specificHeight = srcHeight;
            // Example with a 1080x2400 screen (ratioScreen 0.45) and a 2000x2400 source: width
            // becomes 1080 and left becomes (2000 - 1080) / 2 = 460.
            specificWidth = (int) (ratioScreen * specificHeight);
            specificLeft = (srcWidth - specificWidth) / 2;
            specificTop = (srcHeight - specificHeight) / 2;
        } else if(ratioVertical < ratioHorizontal) {
            //比屏幕高,保留全部宽度,上下切掉
            specificWidth = srcWidth;
            // Example with a 1080x3000 source: height becomes 1080 / 0.45 = 2400, and top becomes
            // (3000 - 2400) / 2 = 300.
            specificHeight = (int) (srcWidth / ratioScreen);
            specificLeft = (srcWidth - specificWidth) / 2;
            specificTop = (srcHeight - specificHeight) / 2;
        } else {
            //比例一致,全图居中裁剪
            specificLeft = (srcWidth - srcWidth) / 2;
            specificTop = (srcHeight - srcHeight) / 2;
            specificHeight = srcHeight;
            specificWidth = srcWidth;
        }
        try{
            //居中裁剪,宽度超过屏幕时缩小
            return BitmapUtils.bitmapCenterCrop(bitmap, specificLeft, specificTop, specificWidth, specificHeight, Math.min(realSize.x * 1.0F/specificWidth, 1.0F));
        } catch (Exception e){
        }
        // Reached only when bitmapCenterCrop throws; the uncropped source is then returned.
        return bitmap;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return cropBitmap(mContext, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NotNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
