/*
 * Cycles a data list through one displayed child view. A posted runnable hands the next list item
 * to a FlipperProxy, then reposts itself after the flip interval. Each change to the interval,
 * auto-start, child or proxy calls reset, which rewinds to the first item and restarts the cycle
 * only when auto-start is on. startFlipping starts it regardless, and detaching stops it.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.themeiconchanger.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class MWViewFlipper extends ConstraintLayout {

    /**
     * Reused for every post, so one removeCallbacks always cancels the pending flip before a new
     * one is queued.
     */
    private Runnable mFlipTask;

    private int mFlipInterval = DEFAULT_INTERVAL;
    private boolean mAutoStart = false;

    private FlipperProxy mProxy;
    private List mDataList;

    private int mIndex = 0;

    private static final int DEFAULT_INTERVAL = 3000;
    private OnDetachedFromWindowCallback onDetachedFromWindowCallback;

    public MWViewFlipper(Context context) {
        this(context, null);
    }

    public MWViewFlipper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MWViewFlipper(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mFlipTask = new FlipRunnable(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MWViewFlipper, defStyle, 0);
        // The flip interval and auto-start come from the MWViewFlipper styleable, defaulting to
        // 3000 ms and off.
        mFlipInterval = a.getInt(R.styleable.MWViewFlipper_flipInterval, DEFAULT_INTERVAL);
        mAutoStart = a.getBoolean(R.styleable.MWViewFlipper_autoStart, false);
        a.recycle();
    }

    private void reset() {
        mIndex = 0;
        // Cancelling first keeps at most one flip chain pending after each reset.
        removeCallbacks(mFlipTask);
        if (mAutoStart) {
            post(mFlipTask);
        }
    }

    public void setFlipInterval(@IntRange(from = 0) int milliseconds) {
        mFlipInterval = milliseconds;
        reset();
    }

    public void startFlipping() {
        removeCallbacks(mFlipTask);
        post(mFlipTask);
    }

    public void stopFlipping() {
        removeCallbacks(mFlipTask);
    }

    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
        reset();
    }

    @Override
    public void addView(View child) {
        // Existing children are removed, so after this call the view holds only this child, which
        // is what the runnable passes as getChildAt(0).
        removeAllViews();
        super.addView(child);
        reset();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        reset();
    }

    public void setOnDetachedFromWindowCallback(OnDetachedFromWindowCallback onDetachedFromWindowCallback) {
        this.onDetachedFromWindowCallback = onDetachedFromWindowCallback;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopFlipping();
        if (onDetachedFromWindowCallback != null)
            onDetachedFromWindowCallback.onDetachedFromWindow();

        // The callback is cleared after it fires, so it runs at most once per registration.
        onDetachedFromWindowCallback = null;
    }

    public <DisplayView extends View, Data> void setProxy(FlipperProxy<DisplayView, Data> proxy, List<Data> dataList) {
        mProxy = proxy;
        mDataList = dataList;
        reset();
    }

    public interface FlipperProxy<DisplayView extends View, Data> {
        void flipperTrigger(DisplayView flipper, Data data);
    }

    private static class FlipRunnable implements Runnable {
        /**
         * The task holds the view only weakly, so a queued callback does not keep a discarded view
         * alive; if the view is gone, the chain simply stops.
         */
        private WeakReference<MWViewFlipper> mFlipper;

        FlipRunnable(MWViewFlipper flipper) {
            mFlipper = new WeakReference<>(flipper);
        }

        @Override
        public void run() {
            MWViewFlipper flipper = mFlipper.get();
            // 没有代理或数据时，不再循环
            if (flipper != null && flipper.mProxy != null && flipper.mDataList != null && !flipper.mDataList.isEmpty()) {
                //noinspection unchecked
                flipper.mProxy.flipperTrigger(flipper.getChildAt(0), flipper.mDataList.get(flipper.mIndex++));
                // The index wraps after each use; with three items it visits 0, 1, 2, 0, and so
                // on.
                flipper.mIndex %= flipper.mDataList.size();
                // The task reposts itself; an interval of 0 queues the next flip immediately.
                flipper.postDelayed(this, flipper.mFlipInterval);
            }
        }
    }

    public interface OnDetachedFromWindowCallback {
        void onDetachedFromWindow();
    }
}
