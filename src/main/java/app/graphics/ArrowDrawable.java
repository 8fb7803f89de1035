/*
 * Draws a downward arrow that fills the drawable's bounds using the paint inherited from
 * PaintDrawable. The polygon path is rebuilt only when the bounds size changes, and each draw
 * reuses the last one.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.scwang.smart.drawable.PaintDrawable;

/** Simple drawable that renders a downward arrow glyph. */
public final class ArrowDrawable extends PaintDrawable {
    public int cachedWidth = 0;
    public int cachedHeight = 0;

    public final Path path = new Path();

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // Both cached sizes start at 0, so the first draw with non-empty bounds builds the path.
        // Later draws rebuild it only after a resize.
        if (cachedWidth != width || cachedHeight != height) {

            // Shaft thickness uses integer division: width 225 gives 30, and width 100 gives 13.
            int lineWidth = width * 30 / 225;
            float cos45 = 0.70710677f;

            path.reset();
            // The outline starts at the tip (bottom centre) and runs up the left wing and the
            // shaft's left edge to the top. It then comes back down the right side as a mirror
            // image.
            path.moveTo(width / 2f, height);
            path.lineTo(0, height / 2f);
            path.lineTo(cos45 * lineWidth, height / 2f - cos45 * lineWidth);
            path.lineTo(width / 2f - lineWidth / 2f, height - lineWidth / cos45 - lineWidth / 2f);
            path.lineTo(width / 2f - lineWidth / 2f, 0);
            path.lineTo(width / 2f + lineWidth / 2f, 0);
            path.lineTo(width / 2f + lineWidth / 2f, height - lineWidth / cos45 - lineWidth / 2f);
            path.lineTo(width - cos45 * lineWidth, height / 2f - cos45 * lineWidth);
            path.lineTo(width, height / 2f);
            path.close();

            this.cachedWidth = width;
            this.cachedHeight = height;
        }

        canvas.drawPath(path, mPaint);
    }
}
