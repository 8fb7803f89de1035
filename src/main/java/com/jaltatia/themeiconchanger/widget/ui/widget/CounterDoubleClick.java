package com.jaltatia.themeiconchanger.widget.ui.widget;

import android.os.SystemClock;

/**
 * Guards click handlers against a rapid second tap: a click that follows the last accepted one
 * within MIN_INTERVAL_MS is reported so the caller can drop it.
 */
public final class CounterDoubleClick {
    private static final long MIN_INTERVAL_MS = 500L;

    /**
     * Static, so one window is shared by every caller: a tap on one control also blocks a tap on
     * another. Zero means no click yet.
     */
    private static long lastClickTime = 0L;

    private CounterDoubleClick() {
    }

    /**
     * Returns true when this click comes too soon after the last accepted one and should be
     * ignored; otherwise records it as the last accepted click and returns false.
     */
    public static synchronized boolean handle() {
        // Elapsed time since boot does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
