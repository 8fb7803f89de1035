package app.collage.picker;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Picks the largest text size at which a TextView's text fits inside the view's current size,
 * and sets it on the view. The view must have been measured (or given a width and height) first.
 */
public final class TextViewMeasurer {
    private final TextView textView;

    public TextViewMeasurer(TextView textView) {
        this.textView = textView;
    }

    /**
     * Shrinks the text, if needed, so it fits the measured view; it never grows past the current
     * size.
     */
    public void measure() {
        // getTextSize is in pixels, so the current size becomes the upper bound; the cast drops
        // any fraction.
        int max = (int) textView.getTextSize();
        // max is kept at least 1, so a zero text size still gives a valid range.
        applyAutoSize(1, Math.max(1, max), TypedValue.COMPLEX_UNIT_PX);
    }

    /**
     * Binary-searches sizes from min to max (in unit, a TypedValue.COMPLEX_UNIT_* constant) and
     * sets the largest that fits; min is used when none fits.
     */
    public void applyAutoSize(int min, int max, int unit) {
        android.util.DisplayMetrics metrics = textView.getResources().getDisplayMetrics();
        float minPx = TypedValue.applyDimension(unit, min, metrics);
        float maxPx = TypedValue.applyDimension(unit, max, metrics);
        // Before layout the measured size may be 0; the laid-out size is then used instead.
        int width = textView.getMeasuredWidth() > 0 ? textView.getMeasuredWidth() : textView.getWidth();
        int height = textView.getMeasuredHeight() > 0 ? textView.getMeasuredHeight() : textView.getHeight();
        width -= textView.getCompoundPaddingLeft() + textView.getCompoundPaddingRight();
        height -= textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        // Nothing changes when padding leaves no room or the range is inverted.
        if (width <= 0 || height <= 0 || maxPx < minPx) {
            return;
        }
        CharSequence text = textView.getText();
        // A copy, so trying sizes does not alter the view's paint before the final setTextSize.
        TextPaint paint = new TextPaint(textView.getPaint());
        float low = minPx;
        float high = maxPx;
        float best = minPx;
        // Half-pixel precision is enough for a text size.
        while (high - low > 0.5f) {
            // With a range of 1 to 40 px, seven halvings bring the gap under 0.5.
            float mid = (low + high) / 2;
            if (fits(text, paint, mid, width, height)) {
                best = mid;
                low = mid;
            } else {
                high = mid;
            }
        }
        // The loop only tests midpoints, never maxPx itself, so maxPx gets its own check.
        if (fits(text, paint, maxPx, width, height)) {
            best = maxPx;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, best);
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        int maxLines = textView.getMaxLines();
        // A maxLines of 0 or less means no line limit.
        if (maxLines > 0 && layout.getLineCount() > maxLines) {
            return false;
        }
        for (int i = 0; i < layout.getLineCount(); i++) {
            // Any line wider than the box fails, even when the line count fits.
            if (layout.getLineWidth(i) > width) {
                return false;
            }
        }
        return layout.getHeight() <= height;
    }
}
