package common.app.core.preview;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaltatia.themeiconchanger.sign.ThemePreviewActivity;

/**
 * Starts the preview page's enter animation once its theme image is ready, while the page is still
 * alive. The image itself is left to the normal target either way, and a failed load keeps the
 * placeholder without animating.
 */
public final class ThemeImageListener implements RequestListener<Drawable> {
    private final ThemePreviewActivity activity;

    public ThemeImageListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide go on to the target's own failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The load can finish after the page has closed. A finishing or destroyed page is not
        // animated.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.startRootAnim();
        }
        // Returning false still lets Glide hand the drawable to the target.
        return false;
    }
}
