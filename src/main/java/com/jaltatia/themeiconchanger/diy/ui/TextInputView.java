/*
 * A white panel around one EditText that reports every text change to an optional listener, tagged
 * with whether the user typed it. setText clears mByUser around the programmatic change, so the
 * synchronous afterTextChanged call reports byUser false before the flag is restored. Construction
 * starts a SoftKeyboardMonitor on the edit text, and its keyboard-hidden callback calls
 * hideKeyboard. destroy drops the listener, removes the children and stops the monitor.
 */
package com.jaltatia.themeiconchanger.diy.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.tools.SoftKeyboardMonitor;

public class TextInputView extends ConstraintLayout implements IToolView, TextWatcher {

    @Nullable
    private OnTextInputListener mOnTextInputListener;

    @Nullable
    private SoftKeyboardMonitor mSoftKeyboardMonitor;

    private final EditText mTextInputView;

    /**
     * True except while setText runs, so afterTextChanged can tag its report.
     */
    private boolean mByUser = true;

    public TextInputView(@NonNull Context context) {
        this(context, null);
    }

    public TextInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        LayoutInflater.from(context).inflate(R.layout.mi_layout_text_input, this);
        mTextInputView = findViewById(R.id.text_input_view);
        // The view is its own watcher; only afterTextChanged does any work.
        mTextInputView.addTextChangedListener(this);
        startSoftKeyBoardMonitor();
    }

    /**
     * Creates and wires the monitor only once and reuses it, but calls start on every invocation.
     */
    private void startSoftKeyBoardMonitor() {
        if (mSoftKeyboardMonitor == null) {
            mSoftKeyboardMonitor = new SoftKeyboardMonitor(mTextInputView);
            mSoftKeyboardMonitor.setOnSoftKeyboardChangeListener(new SoftKeyboardMonitor.OnSoftKeyboardChangeListener() {
                @Override
                public void keyboardShow(int height) {

                }

                @Override
                public void keyboardHide() {
                    hideKeyboard();
                }
            });
        }
        mSoftKeyboardMonitor.start();
    }

    private void stopSoftKeyBoardMonitor() {
        if (mSoftKeyboardMonitor != null) {
            // Clears the listener before stopping so that a late keyboard-hidden event no longer
            // calls back into this view.
            mSoftKeyboardMonitor.setOnSoftKeyboardChangeListener(null);
            mSoftKeyboardMonitor.stop();
        }
    }

    public void hideKeyboard() {
        if (mTextInputView == null) {
            return;
        }
        InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (mInputMethodManager == null) {
            return;
        }

        // Uses the edit text's window token; the flags value 0 requests no special hide behavior.
        mInputMethodManager.hideSoftInputFromWindow(mTextInputView.getWindowToken(), 0);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (mOnTextInputListener != null)
            mOnTextInputListener.onTextInput(editable.toString(), mByUser);
    }

    public void setText(String text) {
        // EditText.setText notifies the watchers before it returns, so the flag is still false
        // when afterTextChanged runs.
        mByUser = false;
        if (mTextInputView != null) {
            mTextInputView.setText(text);
        }
        mByUser = true;
    }

    @Override
    public void destroy() {
        // Clearing the listener first means text changes during teardown are not reported.
        mOnTextInputListener = null;
        removeAllViews();
        stopSoftKeyBoardMonitor();
    }

    public void setOnTextInputListener(@Nullable OnTextInputListener onTextInputListener) {
        this.mOnTextInputListener = onTextInputListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface OnTextInputListener {
        void onTextInput(String text, boolean byUser);
    }
}
