/*
 * Draws the short weekday names of the default locale, uppercased, in seven equal cells from
 * Sunday on the left to Saturday on the right. The cell for today's Calendar day gets a white
 * rounded block behind black text, and the other cells get white text. Sizes, names and today's
 * day are all worked out again on each onDraw from the current size, locale and clock. setTypeface
 * is the only setter; it changes the text paint and asks for a redraw.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Draws the seven weekday names of the current week in one row, Sunday first, with today's name
 * on a highlighted rounded block. The names come from the default locale's short weekday names.
 */
public class MWWeekDayView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This rectangle is reused for today's block on every draw instead of being allocated inside
     * onDraw.
     */
    private final RectF cellRect = new RectF();
    private Typeface typeface;
    private int textColor = Color.WHITE;
    private int todayTextColor = Color.BLACK;

    public MWWeekDayView(Context context) {
        this(context, null);
    }

    public MWWeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setColor(Color.WHITE);
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * The typeface of the weekday names; null falls back to the default typeface.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        textPaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout, or when padding leaves no room.
        if (width <= 0 || height <= 0) {
            return;
        }
        String[] names = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
        // getShortWeekdays is indexed by Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        float cellWidth = width / 7f;
        // Text size is capped by half the height and by 40% of a cell's width; a 700 by 100 px
        // area gives cellWidth 100 and size min(50, 40) = 40.
        float textSize = Math.min(height * 0.5f, cellWidth * 0.4f);
        textPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting the midpoint of ascent and descent places the middle
        // of the glyphs on the vertical center of the area.
        float baseline = getPaddingTop() + height / 2f - (metrics.ascent + metrics.descent) / 2f;
        // The block's corner radius is 20% of the smaller of cell width and height.
        float radius = Math.min(cellWidth, height) * 0.2f;
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            // Subtracting 1 turns Calendar.SUNDAY (1) into column 0, so Sunday stays leftmost
            // whatever the locale's first day of the week.
            float left = getPaddingLeft() + (day - 1) * cellWidth;
            float centerX = left + cellWidth / 2f;
            if (day == today) {
                // The block covers the middle 90% of the cell's width and 80% of its height, which
                // leaves a gap to the neighbouring cells.
                cellRect.set(left + cellWidth * 0.05f, getPaddingTop() + height * 0.1f,
                        left + cellWidth * 0.95f, getPaddingTop() + height * 0.9f);
                canvas.drawRoundRect(cellRect, radius, radius, highlightPaint);
                textPaint.setColor(todayTextColor);
            } else {
                textPaint.setColor(textColor);
            }
            // The names array is indexed directly by the Calendar day constant, so its element 0
            // is never read.
            canvas.drawText(names[day].toUpperCase(Locale.getDefault()), centerX, baseline, textPaint);
        }
    }
}
