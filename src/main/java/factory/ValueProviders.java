package factory;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;

/**
 * Initializers handed to lazy delegates; each call builds a fresh object for the view that owns
 * the delegate.
 */
public final class ValueProviders {
    private ValueProviders() {
    }

    /** The outline paint of BorderView: anti-aliased and stroked, so the rectangle is not filled. */
    public static final Function0<Paint> borderPaint = () -> {
        // ANTI_ALIAS_FLAG smooths the edges, and STROKE draws only the outline, leaving the inside
        // unpainted.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    };
}
