package com.jaltatia.themeiconchanger.main.me;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import app.support.util.BatteryUtils;

/**
 * Reports how the thumbnail of one theme cell of MyThemeAdapter loaded, tagged with the page the
 * list is shown on, as the theme list's own thumbnails are reported. Glide still shows the result
 * itself (both methods return false).
 */
public final class ThumbLoadCallback implements RequestListener<Drawable> {
    private final MyThemeAdapter.ThemeViewHolder holder;
    private final ThemeInfo info;

    public ThumbLoadCallback(MyThemeAdapter.ThemeViewHolder holder, ThemeInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Failure and success are both keyed by the theme's English name and the page the holder
        // was bound with.
        BatteryUtils.onThemeImageFailed(holder.mWithPage, info.getEnThemeName());
        // False lets Glide go on and show the error or placeholder drawable; true would leave the
        // target untouched.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Counted for every load that reaches the view, including one served from Glide's cache.
        BatteryUtils.onThemeImageLoaded(holder.mWithPage, info.getEnThemeName());
        // False lets Glide set the drawable on the target itself.
        return false;
    }
}
