package com.jaltatia.themeiconchanger.widget.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text of a collage that can show an animated highlight border. It is not edited in place: a
 * click hands the view to the OnBorderEditTextClickListener, which opens the text editor.
 */
public class BorderEditText extends AppCompatEditText {

    public interface OnBorderEditTextClickListener {
        void getClickedView(BorderEditText textView);
    }

    private OnBorderEditTextClickListener mListener;
    /** The border: an animation-list, shown as the background while highlighted. */
    private AnimationDrawable mBackgroundDrawable;

    public BorderEditText(Context context) {
        super(context);
        init();
    }

    public BorderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BorderEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Not focusable, so a tap never starts in-place editing or raises the keyboard; it only
        // reaches the click listener below.
        setFocusable(false);
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.getClickedView(this);
            }
        });
    }

    public void setOnBorderEditTextClickListener(OnBorderEditTextClickListener listener) {
        mListener = listener;
    }

    public void setmBackgroundDrawable(AnimationDrawable drawable) {
        mBackgroundDrawable = drawable;
    }

    /**
     * Shows the border and runs its animation from the first frame. Without a border drawable
     * nothing changes.
     */
    public void showHighLight() {
        if (mBackgroundDrawable == null) {
            return;
        }
        // The background is assigned only when it is not already the border drawable.
        if (getBackground() != mBackgroundDrawable) {
            setBackground(mBackgroundDrawable);
        }
        // Stopping and selecting frame 0 first makes every call restart at the first frame; start
        // alone leaves an already running animation where it is.
        mBackgroundDrawable.stop();
        mBackgroundDrawable.selectDrawable(0);
        mBackgroundDrawable.start();
    }

    /**
     * Stops the border animation and removes the border.
     */
    public void hideHighLight() {
        if (mBackgroundDrawable != null) {
            mBackgroundDrawable.stop();
        }
        // Cleared even when there is no border drawable, so any other background is removed too.
        setBackground(null);
    }
}
