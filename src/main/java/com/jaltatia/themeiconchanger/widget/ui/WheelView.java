package com.jaltatia.themeiconchanger.widget.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.widget.ui.ActivityHandler;
import app.widget.ui.WheelGestureListener;
import app.widget.ui.WheelScrollTask;

/**
 * A vertical wheel of text items with the selected item in the middle row.
 *
 * <p>The scroll position is totalScrollY pixels away from initPosition, the item that sat in the
 * middle when the list was set. Dragging moves it directly; a fling runs SmoothScrollTask
 * (WheelGestureListener) and, when that stops, message 2000 snaps the wheel to the nearest item
 * through WheelScrollTask, whose message 3000 reports the item now in the middle. Both tasks run
 * on {@link #executor} and ask for redraws with message 1000; the handler answering these
 * messages is an ActivityHandler returned by {@link #getHandler()}.
 */
public class WheelView extends View {

    /** Snap after the finger was lifted from a drag. */
    public static final int ACTION_DRAG = 1;
    /** Snap after a fling ran out (message 2000). */
    public static final int ACTION_FLING = 2;
    /** Scroll to a tapped row. */
    public static final int ACTION_CLICK = 3;

    /** Rows shown at once; odd, so one row sits in the middle. */
    private static final int VISIBLE_ITEMS = 7;
    /** Row height as a multiple of the text height. */
    private static final float LINE_SPACING = 2.2f;
    private static final float DEFAULT_TEXT_SIZE_SP = 18f;
    private static final int CENTER_TEXT_COLOR = 0xFF333333;
    private static final int OUTER_TEXT_COLOR = 0xFFAAAAAA;
    private static final int DIVIDER_COLOR = 0xFFE5E5E5;

    /** One scheduler thread drives the scroll tasks of every wheel. */
    private static final ScheduledExecutorService SCROLL_EXECUTOR =
            Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "WheelView-scroll");
                thread.setDaemon(true);
                return thread;
            });

    public interface OnItemSelectedListener {
        /** index is the position in the data list of the item now in the middle row. */
        void onItemSelected(int index);
    }

    /** Whether scrolling past the last item continues at the first one. */
    public boolean isLoop = false;
    public final ScheduledExecutorService executor = SCROLL_EXECUTOR;
    /** The running scroll task, if any. */
    public ScheduledFuture<?> future;

    private final ActivityHandler handler;
    private final GestureDetector gestureDetector;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;

    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    /**
     * Written by the scroll tasks on the executor thread and read by onDraw on the main thread.
     */
    private volatile float totalScrollY;
    private float itemHeight;
    private int initPosition;
    private float downY;
    private float previousY;
    private long downTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new ActivityHandler(this, this);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        centerPaint.setColor(CENTER_TEXT_COLOR);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(OUTER_TEXT_COLOR);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(DIVIDER_COLOR);
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f,
                getResources().getDisplayMetrics()));
        setTextSize(DEFAULT_TEXT_SIZE_SP);
    }

    /** The size is in sp; the row height follows it. */
    public final void setTextSize(float size) {
        if (size <= 0) {
            return;
        }
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        // For example, ascent -40 and descent 10 give 50 * 2.2 = 110-pixel rows.
        itemHeight = (metrics.descent - metrics.ascent) * LINE_SPACING;
        requestLayout();
        invalidate();
    }

    /**
     * Replaces the items. The middle item keeps its position when it still exists, otherwise the
     * last item is taken.
     */
    public final void setDataList(List<String> list) {
        // Read from the old list and scroll before they change. Index 9 kept against a new 5-item
        // list becomes 4.
        int current = getCurrentItem();
        // Cancelled before the reset, or a running task would keep scrolling from the old offset.
        cancelFuture();
        items = list != null ? list : new ArrayList<>();
        totalScrollY = 0;
        initPosition = clampIndex(current);
        requestLayout();
        invalidate();
    }

    public final void setCurrentItem(int index) {
        cancelFuture();
        totalScrollY = 0;
        initPosition = clampIndex(index);
        invalidate();
    }

    /**
     * Moves the item equal to value into the middle row; a value that is not listed keeps the
     * current item, limited to the new list.
     */
    public final void setCurrentItem(String value) {
        int index = items.indexOf(value);
        // indexOf compares with equals, so a null value matches a null item.
        setCurrentItem(index >= 0 ? index : getCurrentItem());
    }

    /** The position of the item in the middle row, or 0 for an empty list. */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return 0;
        }
        // Halves round up. With initPosition 3, 100-pixel rows and totalScrollY 250, this gives 3
        // + 3 = 6.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            // Java's % keeps the sign of the left side, so -1 % 5 is -1 and becomes 4.
            index %= count;
            return index < 0 ? index + count : index;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Reports the middle item to the listener (message 3000, once a snap has finished). */
    public final void onItemSelected() {
        if (listener != null && getItemsCount() > 0) {
            listener.onItemSelected(getCurrentItem());
        }
    }

    public final int getItemsCount() {
        return items.size();
    }

    public final float getItemHeight() {
        return itemHeight;
    }

    public final int getInitPosition() {
        return initPosition;
    }

    public final float getTotalScrollY() {
        return totalScrollY;
    }

    public final void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /** Stops the running fling or snap task. */
    public final void cancelFuture() {
        // Read once, so the check and the cancel act on the same task.
        ScheduledFuture<?> running = future;
        if (running != null && !running.isCancelled()) {
            // false lets a step already running finish without interrupting it.
            running.cancel(false);
        }
        future = null;
    }

    /**
     * Snaps the wheel so an item sits exactly in the middle row. For a tap the distance to the
     * tapped row is scrolled instead.
     */
    public final void smoothScroll(int action) {
        cancelFuture();
        if (itemHeight <= 0) {
            return;
        }
        int offset;
        if (action == ACTION_CLICK) {
            // The row under the finger, measured from the top of the seven centred rows. With rows
            // starting at 0, 110-pixel rows and downY 100, row 0 gives -330, three rows back.
            float rowTop = (getHeight() - itemHeight * VISIBLE_ITEMS) / 2f;
            int row = (int) ((downY - rowTop) / itemHeight);
            offset = (int) ((row - VISIBLE_ITEMS / 2) * itemHeight);
        } else {
            // The remainder is always in [0, itemHeight). With 100-pixel rows, -30 gives 70 and an
            // offset of +30; 130 gives 30 and an offset of -30.
            float rest = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
            offset = rest > itemHeight / 2f ? (int) (itemHeight - rest) : (int) -rest;
        }
        // Starts at once and then runs every 10 ms. A fixed delay keeps slow steps from piling up.
        future = executor.scheduleWithFixedDelay(new WheelScrollTask(this, offset), 0L, 10L, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, centerPaint.measureText(item));
        }
        // The width is the widest text plus padding plus half a row.
        int wantedWidth = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight()
                + (int) (itemHeight / 2f);
        // Exactly seven rows tall; onDraw centres the rows in whatever height the view gets.
        int wantedHeight = (int) Math.ceil(itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float scrolled = totalScrollY;
        // floor, not a cast, so a negative scroll still leaves rest in [0, itemHeight). -30 with
        // 100-pixel rows gives change -1 and rest 70.
        int change = (int) Math.floor(scrolled / itemHeight);
        float rest = scrolled - change * itemHeight;
        float centerX = getWidth() / 2f;
        float top = (getHeight() - itemHeight * VISIBLE_ITEMS) / 2f;
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        // Puts the middle of the text at the middle of its row.
        float baseline = itemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        float middleTop = top + (VISIBLE_ITEMS / 2) * itemHeight;

        // One extra row below, because a partly scrolled wheel shows a slice of it.
        for (int row = 0; row <= VISIBLE_ITEMS; row++) {
            int index = initPosition + change + row - VISIBLE_ITEMS / 2;
            if (isLoop) {
                index %= count;
                if (index < 0) {
                    index += count;
                }
            } else if (index < 0 || index >= count) {
                continue;
            }
            float rowTop = top + row * itemHeight - rest;
            // Each row picks its paint by its distance to the middle row, so the highlight follows
            // the scroll.
            boolean middle = Math.abs(rowTop - middleTop) < itemHeight / 2f;
            canvas.drawText(items.get(index), centerX, rowTop + baseline, middle ? centerPaint : outerPaint);
        }
        canvas.drawLine(0, middleTop, getWidth(), middleTop, dividerPaint);
        canvas.drawLine(0, middleTop + itemHeight, getWidth(), middleTop + itemHeight, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first. A handled up event (a fling) means no snap is
        // started below.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                downY = event.getY();
                previousY = downY;
                downTime = event.getEventTime();
                // Keeps scrolling parents from taking the drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves up, which scrolls toward later items.
                float dy = previousY - event.getY();
                previousY = event.getY();
                float next = totalScrollY + dy;
                if (!isLoop) {
                    // Half a row of overscroll past either end; the snap pulls it back.
                    float min = (-initPosition - 0.5f) * itemHeight;
                    // With initPosition 2, five items and 100-pixel rows, the scroll stays within
                    // -250 to 250.
                    float max = (getItemsCount() - 1 - initPosition + 0.5f) * itemHeight;
                    next = Math.max(min, Math.min(max, next));
                }
                totalScrollY = next;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    // A tap moved less than the touch slop and ended before the long-press
                    // timeout.
                    boolean tap = Math.abs(event.getY() - downY) < touchSlop
                            && event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout();
                    smoothScroll(tap ? ACTION_CLICK : ACTION_DRAG);
                }
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tasks so they no longer run for a view that is off the window.
        cancelFuture();
        super.onDetachedFromWindow();
    }

    private int clampIndex(int index) {
        int count = getItemsCount();
        // An empty list has no valid index; 0 is used until items arrive.
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(count - 1, index));
    }
}
