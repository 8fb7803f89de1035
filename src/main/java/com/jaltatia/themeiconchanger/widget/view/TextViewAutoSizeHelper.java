package com.jaltatia.themeiconchanger.widget.view;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Sizes the text of an already measured TextView so that it fills the view without overflowing,
 * the way uniform auto-sizing does: the largest size between 12sp and 112sp, in steps of 1px,
 * whose layout fits the view's inner width, inner height and line limit.
 */
public class TextViewAutoSizeHelper {

    public static final int AUTO_SIZE_TEXT_TYPE_NONE = 0;
    public static final int AUTO_SIZE_TEXT_TYPE_UNIFORM = 1;

    private static final int DEFAULT_MIN_TEXT_SIZE_SP = 12;
    private static final int DEFAULT_MAX_TEXT_SIZE_SP = 112;

    private final TextView mTextView;
    private final TextPaint mTempPaint = new TextPaint();

    public TextViewAutoSizeHelper(TextView textView) {
        mTextView = textView;
    }

    /**
     * NONE leaves the text size as it is; UNIFORM picks the size at once from the view's current
     * measured size.
     */
    public void setAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
        switch (autoSizeTextType) {
            case AUTO_SIZE_TEXT_TYPE_NONE:
                return;
            case AUTO_SIZE_TEXT_TYPE_UNIFORM:
                DisplayMetrics metrics = mTextView.getResources().getDisplayMetrics();
                // Whole pixels are searched. At a scaled density of 2, 12sp gives 24px and 112sp
                // gives 224px.
                int minSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_TEXT_SIZE_SP, metrics));
                int maxSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MAX_TEXT_SIZE_SP, metrics));
                autoSizeText(minSize, maxSize);
                return;
            default:
                // Any type other than NONE or UNIFORM is rejected rather than ignored.
                throw new IllegalArgumentException("Unknown auto-size text type: " + autoSizeTextType);
        }
    }

    private void autoSizeText(int minSize, int maxSize) {
        // The inner size leaves out padding and compound drawables. If the view is not yet
        // measured, or its padding exceeds its size, the size is zero or less and the text size is
        // left alone.
        int width = mTextView.getMeasuredWidth() - mTextView.getTotalPaddingLeft() - mTextView.getTotalPaddingRight();
        int height = mTextView.getMeasuredHeight() - mTextView.getCompoundPaddingBottom() - mTextView.getCompoundPaddingTop();
        if (width <= 0 || height <= 0) {
            return;
        }
        CharSequence text = mTextView.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        // Binary search for the largest fitting size; minSize is used when none fits.
        int best = minSize;
        int low = minSize;
        int high = maxSize;
        while (low <= high) {
            // The unsigned shift halves low + high without overflowing the int.
            int mid = (low + high) >>> 1;
            if (fits(text, mid, width, height)) {
                best = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // getTextSize is in pixels, as best is. A size that is already applied is not set again.
        if (best != mTextView.getTextSize()) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, best);
        }
    }

    private boolean fits(CharSequence text, int size, int width, int height) {
        // The search measures with a copy of the view's paint, so typeface and spacing match and
        // the view's own paint is not touched.
        mTempPaint.set(mTextView.getPaint());
        mTempPaint.setTextSize(size);
        int maxLines = mTextView.getMaxLines();
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), mTempPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(mTextView.getLineSpacingExtra(), mTextView.getLineSpacingMultiplier())
                .setIncludePad(mTextView.getIncludeFontPadding())
                .build();
        // A line limit of -1 means no limit.
        if (maxLines != -1 && (layout.getLineCount() > maxLines
                || layout.getLineEnd(layout.getLineCount() - 1) != text.length())) {
            // With a line limit, a layout that uses more lines than the limit fails even if its
            // height would fit.
            return false;
        }
        // The layout height already includes the view's line spacing and font padding.
        return layout.getHeight() <= height;
    }
}
