package com.jaltatia.themeiconchanger.tools;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * SoftKeyboardMonitor's layout watch: compares the root view's visible height with the last one.
 * A drop of more than 200 px reports the keyboard shown (with the drop as its height), a rise of
 * more than 200 px reports it hidden. A turn of the screen only takes the new height as the new
 * base, and when the monitor is bound to one orientation, layouts in the other are ignored.
 */
final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final SoftKeyboardMonitor monitor;

    KeyboardLayoutListener(SoftKeyboardMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        // The visible frame shrinks when the keyboard covers part of the window, which is the
        // change measured here.
        monitor.mRootView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height();
        int orientation = monitor.mRootView.getResources().getConfiguration().orientation;
        if (orientation != monitor.mLastOrientation) {
            monitor.mLastOrientation = orientation;
            monitor.mVisibleHeight = visibleHeight;
            return;
        }
        // This check comes after the rotation reset, so turning back to the bound orientation
        // still sets a fresh base first.
        if (monitor.mAvailableOrientation != Configuration.ORIENTATION_UNDEFINED
                && orientation != monitor.mAvailableOrientation) {
            return;
        }
        // With no base yet, this layout only sets one and nothing is reported.
        if (monitor.mVisibleHeight == 0) {
            monitor.mVisibleHeight = visibleHeight;
            return;
        }
        // Positive when the visible area shrank. Example: a base of 1800 and a height of 1000 give
        // 800, reported as the keyboard height.
        int change = monitor.mVisibleHeight - visibleHeight;
        // Changes of 200 px or less keep the old base, so small shifts are measured against the
        // same base.
        if (change > MIN_KEYBOARD_HEIGHT) {
            monitor.mVisibleHeight = visibleHeight;
            if (monitor.mListener != null) {
                monitor.mListener.keyboardShow(change);
            }
        } else if (-change > MIN_KEYBOARD_HEIGHT) {
            monitor.mVisibleHeight = visibleHeight;
            if (monitor.mListener != null) {
                monitor.mListener.keyboardHide();
            }
        }
    }
}
