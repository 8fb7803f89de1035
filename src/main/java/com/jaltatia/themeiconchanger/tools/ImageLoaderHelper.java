/*
 * Wraps Glide loads of URL strings into ImageViews with fixed placeholder drawables. The icon and
 * wallpaper variants only pick a placeholder drawable and delegate to the loadImage overloads. The
 * guarded overloads skip the load when the view is null, has no context, or belongs to a destroyed
 * Activity, and they use the same drawable for placeholder and error. loadRoundCornerImage instead
 * binds the request to the given Context and center-crops, then rounds the corners, at the view's
 * current size.
 */
package com.jaltatia.themeiconchanger.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.R;

public class ImageLoaderHelper {
    /**
     * Sizes the request to the view's width and height at call time. Center crop runs before
     * rounding, so the corners are cut on the cropped bitmap.
     */
    private static RequestOptions getRoundedCornersOptions(ImageView imageView, int cornerRadius) {
        return new RequestOptions().override(imageView.getWidth(), imageView.getHeight()).transform(new CenterCrop(), new RoundedCorners(cornerRadius));
    }

    public static void loadRoundCornerImage(Context context, ImageView imageView, String url, int res, int radius) {
        if (imageView == null || context == null) {
            return;
        }
        RequestOptions options = getRoundedCornersOptions(imageView, radius);
        // Cross-fades over 300 ms from the placeholder, which also serves as the error image.
        GlideApp.with(context).load(url).error(res).placeholder(res).apply(options).transition(DrawableTransitionOptions.withCrossFade(300)).into(imageView);
    }

    public static void loadIconImage(ImageView imageView, String url) {
        loadImage(imageView, url, R.drawable.mi_icon_placeholder);
    }

    public static void loadWallpaperImage(ImageView imageView, String url) {
        loadImage(imageView, url, R.drawable.mi_wallpaper_preview_placeholder);
    }

    /**
     * Unlike the other overloads, this one has no null or destroyed-Activity check and sets no
     * placeholder.
     */
    public static void loadImage(ImageView imageView, String url) {
        GlideApp.with(imageView).load(url).into(imageView);
    }

    public static void loadIconImage(ImageView imageView, String url, RequestListener<Drawable> listener) {
        loadImage(imageView, url, R.drawable.mi_icon_placeholder, listener);
    }

    public static void loadWallpaperImage(ImageView imageView, String url, RequestListener<Drawable> listener) {
        loadImage(imageView, url, R.drawable.mi_wallpaper_preview_placeholder, listener);
    }

    public static void loadWallpaperImage(ImageView imageView, String url, BitmapTransformation bitmapTransformation) {
        // Skips the request rather than calling Glide, which rejects loads for a destroyed
        // Activity.
        if (imageView == null || imageView.getContext() == null || (imageView.getContext() instanceof Activity && ((Activity) imageView.getContext()).isDestroyed())) {
            return;
        }
        GlideApp.with(imageView)
                .load(url)
                .error(R.drawable.mi_wallpaper_preview_placeholder)
                .placeholder(R.drawable.mi_wallpaper_preview_placeholder)
                .transform(bitmapTransformation)
                .into(imageView);
    }

    public static void loadImage(ImageView imageView, String url, int placeRes) {
        if (imageView == null || imageView.getContext() == null || (imageView.getContext() instanceof Activity && ((Activity) imageView.getContext()).isDestroyed())) {
            return;
        }
        GlideApp.with(imageView)
                .load(url)
                .error(placeRes)
                .placeholder(placeRes)
                .into(imageView);
    }

    /**
     * The listener sees each load result. Under Glide's RequestListener contract, returning true
     * from it keeps that result from being set on the view.
     */
    public static void loadImage(ImageView imageView, String url, int placeRes, RequestListener<Drawable> listener) {
        if (imageView == null || imageView.getContext() == null || (imageView.getContext() instanceof Activity && ((Activity) imageView.getContext()).isDestroyed())) {
            return;
        }
        GlideApp.with(imageView)
                .load(url)
                .error(placeRes)
                .placeholder(placeRes)
                .addListener(listener)
                .into(imageView);
    }
}
