/*
 * Registers a global-layout listener, a KeyboardLayoutListener handed this instance, on a root
 * view between start() and stop(). It keeps state that this listener can reach through
 * package-private fields: the callback, the last visible height, the orientation recorded at start
 * and the orientation filter passed to start(int).
 */
package com.jaltatia.themeiconchanger.tools;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 用于监听软键盘的打开与关闭
 */
public class SoftKeyboardMonitor {

    public interface OnSoftKeyboardChangeListener {
        public void keyboardShow(int keyboardHeight);

        public void keyboardHide();
    }

    int mAvailableOrientation = Configuration.ORIENTATION_UNDEFINED;
    View mRootView;
    int mLastOrientation;
    OnSoftKeyboardChangeListener mListener;
    /**
     * Created once per monitor, so stop() removes exactly the instance that start() added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new KeyboardLayoutListener(this);
    int mVisibleHeight;

    public SoftKeyboardMonitor(View rootView) {
        this.mRootView = rootView;
    }

    public void setOnSoftKeyboardChangeListener(OnSoftKeyboardChangeListener listener) {
        this.mListener = listener;
    }

    public void start() {
        start(Configuration.ORIENTATION_UNDEFINED);
    }

    public void stop() {
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * 开始监听根布局变化，并记录当前屏幕方向
     */
    public void start(int availableOrientation) {
        this.mAvailableOrientation = availableOrientation;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        mLastOrientation = mRootView.getResources().getConfiguration().orientation;
    }

}
