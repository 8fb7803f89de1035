/*
 * Adjusts the line limit of an ellipsized text after each layout so that only lines fitting inside
 * the padded height are shown. layout compares the current text and size with lastText and
 * lastTextSize to decide whether to reset the limit. Each setMaxLines call sets the text again,
 * which forces another layout pass.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.widget.TextViewCompat;

public class MWAppCompatTextView extends GradientColorTextView {

    public final boolean ellipsized;

    public String lastText = null;
    public float lastTextSize = 0;

    public MWAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ellipsized = getEllipsize() != null;
    }

    @Override
    public final void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        if (!ellipsized || getLayout() == null) {
            return;
        }

        boolean isTextChanged = !TextUtils.equals(lastText, getText());
        int autoSizeMinTextSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ? TextViewCompat.getAutoSizeMinTextSize(this) : getAutoSizeMinTextSize();
        // While the text size is still above the auto-size minimum, the limit is lifted so
        // shrinking can continue.
        if (getLayout().getPaint().getTextSize() > autoSizeMinTextSize) {
            if (getMaxLines() != Integer.MAX_VALUE || isTextChanged) {
                setMaxLines(Integer.MAX_VALUE);
            }

            if (isTextChanged) {
                lastText = getText().toString();
            }
            return;
        }

        int y = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int lineOfY = getLayout().getLineForVertical(y);
        int y1 = getLayout().getLineBottom(lineOfY);

        int lineCount = getLayout().getLineCount();
        float textSize = getLayout().getPaint().getTextSize();
        boolean isSizeChanged = lastTextSize != textSize;

        if (y1 > y) {
            setMaxLines(lineOfY);
        } else if (lineOfY < lineCount - 1) {
            setMaxLines(lineOfY + 1);
        } else if (getMaxLines() < lineCount) {
            setMaxLines(Integer.MAX_VALUE);
        } else if (isTextChanged || isSizeChanged) {
            setMaxLines(Integer.MAX_VALUE);
        } else {
            invalidate();
        }

        if (isTextChanged) {
            lastText = getText().toString();
        }
        lastTextSize = textSize;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        // Setting the same text again makes the view lay out with the new limit.
        setText(getText());
    }
}
