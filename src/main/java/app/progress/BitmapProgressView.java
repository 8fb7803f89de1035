/*
 * Draws a horizontal image progress bar from three layers: a background bitmap stretched across a
 * track, a progress bitmap cropped to the filled fraction, and a thumb drawable centred on the end
 * of the fill. onSizeChanged sets the two bitmap fields, and resetPaint reads them on each draw,
 * skipping either one while it is null. Before anything is drawn, the thumb is scaled to the view
 * height, and the track is inset at both ends by half of that scaled thumb width.
 */
package app.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.c0_2;

import app.progress.render.ProgressAttrs;
import app.progress.render.ProgressRenderer;

public final class BitmapProgressView extends ProgressRenderer {
    public Bitmap backgroundBitmap;
    public Bitmap progressBitmap;

    public BitmapProgressView(Context context) {
        super(context);
    }

    @Override
    public void resetPaint(ProgressAttrs viewAttrs, Canvas canvas) {
        super.resetPaint(viewAttrs, canvas);
        int padding = viewAttrs.width;
        int i = viewAttrs.height;
        // Vertical margin that centres a bar whose height is progressHeightPrec times the view height; a progressHeightPrec
        // of 1 gives no margin.
        float f = (i - (viewAttrs.progressHeightPrec * i)) / 2.0f;
        Drawable drawable = viewAttrs.thumbDrawable;
        int i2 = 1;
        int intrinsicWidth = i * (drawable != null ? drawable.getIntrinsicWidth() : 0);
        Drawable drawable2 = viewAttrs.thumbDrawable;
        if (drawable2 != null) {
            i2 = drawable2.getIntrinsicHeight();
        }
        // i3 is the thumb width once the thumb is scaled to the view height. For example, height
        // 40 with a 20x10 thumb gives 40*20/10 = 80. With no thumb, the width is 0 and the divisor
        // is 1, so i3 is 0 and the track spans the whole view.
        int i3 = intrinsicWidth / i2;
        // Float fraction of progress over max. For example, 30 of 120 gives 0.25; with width 300
        // and i3 80, the fill then ends at 220*0.25 + 40 = 95.
        float f2 = (float) viewAttrs.progress / viewAttrs.max;
        float f3 = i3 / 2.0f;
        RectF rectF = new RectF(f3, f, padding - f3, i - f);
        // The filled rect grows from the left over the usable track width (padding minus the thumb
        // width) in proportion to progress/max.
        RectF rectF2 = new RectF(f3, f, ((padding - i3) * f2) + f3, i - f);
        Bitmap bitmap = this.backgroundBitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rectF, new Paint());
        }
        Bitmap bitmap2 = this.progressBitmap;
        if (bitmap2 != null) {
            // Only the left f2 share of the progress bitmap is used as the source, so the image is
            // cropped to the filled length rather than squeezed into it.
            canvas.drawBitmap(bitmap2, new Rect(0, 0, (int) (bitmap2.getWidth() * f2), bitmap2.getHeight()), rectF2, new Paint());
        }
        Drawable drawable3 = viewAttrs.thumbDrawable;
        if (drawable3 != null) {
            drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
            // f5 is the thumb width at view height as a float, the same value that i3 holds before
            // integer truncation.
            float intrinsicWidth2 = (drawable3.getIntrinsicWidth() * 1.0f) / drawable3.getIntrinsicHeight();
            float f4 = i;
            float f5 = intrinsicWidth2 * f4;
            // The thumb rect spans the full view height and is centred on the right edge of the
            // fill.
            RectF rectF3 = new RectF(rectF2.right - (f5 / 2), 0.0f, rectF2.right + (f5 / 2), f4);
            float f6 = rectF3.left;
            float f7 = rectF.left;
            // These clamps stop the thumb from sliding left of the track start or past the right
            // edge of the view near full progress.
            if (f6 < f7) {
                rectF3.left = f7;
            }
            if (rectF3.left > rectF.right - f5) {
                rectF3.left = padding - f5;
            }
            float left = rectF3.left;
            // f8 is half the gap between i3 and f5, and moving each edge outward by it makes the
            // thumb rect exactly i3 wide.
            float f8 = (i3 - f5) / 2.0f;
            rectF3.left = left - f8;
            rectF3.right = left + f5 + f8;
            // Only a BitmapDrawable thumb is drawn, using its bitmap; other drawable types get
            // bounds set but are not drawn.
            if (drawable3 instanceof BitmapDrawable) {
                Bitmap bitmap3 = ((BitmapDrawable) drawable3).getBitmap();
                canvas.drawBitmap(bitmap3, new Rect(0, 0, bitmap3.getWidth(), bitmap3.getHeight()), rectF3, new Paint());
            }
        }
    }


    @Override
    public void onSizeChanged(ProgressAttrs viewAttrs, int width, int height) {
        // Both bitmaps are reassigned from the attrs' bgImage and progressImage on every size
        // change; width and height are not used here.
        this.backgroundBitmap = c0_2.e(this.context, viewAttrs.bgImage);
        this.progressBitmap = c0_2.e(this.context, viewAttrs.progressImage);
    }
}
