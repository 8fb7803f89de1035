/*
 * Draws a seek bar over 0 to 100 as a grey rounded track, a blue segment from the track start to
 * the thumb, and a white circular thumb with a blue ring, with every size scaled by display
 * density. Each touch action passes its x position to moveTo. moveTo maps that x onto the track
 * between the two thumb-radius insets, stores the fractional value, redraws, and reports the
 * rounded whole value only when it differs from lastReported. setSeekValue writes the same value
 * and lastReported fields, so a drag that lands on the value just set stays silent.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import collage.RangeSeekBarChangeListener;

/**
 * A horizontal seek bar over the values 0 to 100. Dragging or tapping moves the thumb and reports
 * the new whole value to the listener; setSeekValue moves it without reporting.
 */
public class TwoWaysRangeSeekBar extends View {
    private static final double MIN_VALUE = 0;
    private static final double MAX_VALUE = 100;
    private static final int TRACK_COLOR = 0xFFDDDDDD;
    private static final int PROGRESS_COLOR = 0xFF2196F3;
    private static final int THUMB_COLOR = 0xFFFFFFFF;
    private static final int THUMB_BORDER_COLOR = 0xFF2196F3;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes in pixels are 9 dp for the thumb radius and 3 dp for the track thickness, multiplied
     * by density; at density 3 they are 27 px and 9 px.
     */
    private final float thumbRadius;
    private final float trackHeight;

    private RangeSeekBarChangeListener listener;
    private double value = MIN_VALUE;
    /**
     * This is the last whole value reported, or the one set by setSeekValue. Integer.MIN_VALUE
     * never equals a value from 0 to 100, so the first drag reports even 0 unless setSeekValue ran
     * before it.
     */
    private int lastReported = Integer.MIN_VALUE;

    public TwoWaysRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 9 * density;
        trackHeight = 3 * density;
        trackPaint.setColor(TRACK_COLOR);
        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);
        progressPaint.setStrokeWidth(trackHeight);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(THUMB_COLOR);
        thumbBorderPaint.setColor(THUMB_BORDER_COLOR);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(2 * density);
    }

    public void setOnRangeSeekBarChangeListener(RangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb to value, limited to 0..100, without telling the listener. */
    public void setSeekValue(double value) {
        this.value = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
        // Recording the rounded value here stops a later drag from reporting it again; after
        // setSeekValue(42.4), a drag landing on 42 reports nothing.
        lastReported = (int) Math.round(this.value);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is the thumb diameter plus 8 dp plus the vertical padding; at density
        // 2 that is 36 + 16 = 52 px before padding. resolveSize lets an exact spec replace it and
        // an at-most spec cap it.
        int wantedHeight = (int) Math.ceil(thumbRadius * 2 + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    private float trackStart() {
        // The track is inset by thumbRadius at each end, so the thumb circle at 0 or at 100 stays
        // inside the padding.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float start = trackStart();
        float end = trackEnd();
        // A view narrower than its horizontal padding plus one thumb diameter draws nothing.
        // moveTo makes the same check, which keeps it from dividing by a zero or negative track
        // length.
        if (end <= start) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The thumb position is linear in value; with start 30, end 330 and value 25, thumbX = 30
        // + 300 * 0.25 = 105.
        float thumbX = (float) (start + (end - start) * (value - MIN_VALUE) / (MAX_VALUE - MIN_VALUE));
        canvas.drawLine(start, centerY, end, centerY, trackPaint);
        canvas.drawLine(start, centerY, thumbX, centerY, progressPaint);
        // The fill is drawn before the stroke at the same radius, so the 2 dp ring sits on the
        // white disc, and both cover the end of the progress line.
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // The parent is asked not to intercept while the finger is down, so a
                    // scrolling container does not take over a horizontal drag; up and cancel
                    // release the request.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel also move the thumb to the event's final x before the gesture
                // ends.
                moveTo(event.getX());
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float start = trackStart();
        float end = trackEnd();
        if (end <= start) {
            return;
        }
        // The fraction is clamped to 0..1, so touches beyond either end pin the thumb there; with
        // start 30, end 330 and x 183, fraction = 153 / 300 = 0.51 and value = 51.0.
        double fraction = Math.max(0, Math.min(1, (x - start) / (end - start)));
        value = MIN_VALUE + fraction * (MAX_VALUE - MIN_VALUE);
        invalidate();
        // value keeps its fraction for drawing, and only the rounded number is reported;
        // Math.round rounds halves up, so 50.5 gives 51.
        int whole = (int) Math.round(value);
        // Only changes of the whole value are reported.
        if (whole != lastReported) {
            lastReported = whole;
            if (listener != null) {
                listener.onSeekBarChanged(this, whole);
            }
        }
    }
}
