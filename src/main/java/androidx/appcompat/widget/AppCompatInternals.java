package androidx.appcompat.widget;

import android.graphics.drawable.Drawable;

/**
 * Opens two of appcompat's package-private drawable steps (DrawableUtils.fixDrawable and
 * AppCompatDrawableManager.tintDrawable) to app code that repeats AppCompatImageHelper's work;
 * each call goes straight to the library's own method.
 */
public final class AppCompatInternals {

    private AppCompatInternals() {
    }

    /**
     * Works only because this class is in appcompat's own package; moving it loses access to these
     * package-private methods.
     */
    public static void fixDrawable(Drawable drawable) {
        DrawableUtils.fixDrawable(drawable);
    }

    public static void tintDrawable(Drawable drawable, TintInfo tint, int[] state) {
        AppCompatDrawableManager.tintDrawable(drawable, tint, state);
    }
}
