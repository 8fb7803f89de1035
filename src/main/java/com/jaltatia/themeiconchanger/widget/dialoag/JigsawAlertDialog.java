/*
 * A modal confirm dialog built from one fixed layout whose title, message and up to three buttons
 * all start hidden; each chained setter reveals one part and stores its text or callback. Setters
 * return the same dialog, so a caller builds it in one chain and then calls show(). The dialog
 * listens to all three buttons itself, so a tap flows through onClick, which runs the matching
 * stored callback and then dismisses. Text given as a resource id is resolved through the
 * constructor's context before it reaches the String overloads.
 */
package com.jaltatia.themeiconchanger.widget.dialoag;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.widget.CounterDoubleClick;

public class JigsawAlertDialog extends Dialog implements
        View.OnClickListener {
    protected TextView mTextTitle;
    protected TextView mTextDescription;

    protected Button mBtnOk;
    protected Button mBtnCancel;
    protected Button mBtnNeutral;
    protected MotuOnClickListener mOKClickListener;
    protected MotuOnClickListener mCancelClickListener;
    protected MotuOnClickListener mNeutralClickListener;
    protected Context mContext;

    /**
     * Everything is hidden here so that only the parts a caller sets later become visible; a
     * dialog with no setters called shows an empty frame.
     */
    public JigsawAlertDialog(Context context) {
        super(context, R.style.update_dialog);
        this.mContext = context;
        setContentView(R.layout.alert_dialog);
        mTextDescription = (TextView) findViewById(R.id.description_tv);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnNeutral = (Button) findViewById(R.id.btn_neutral);
        mTextTitle = (TextView) findViewById(R.id.dialog_title);
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnNeutral.setOnClickListener(this);
        mBtnOk.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mBtnNeutral.setVisibility(View.GONE);
        mTextTitle.setVisibility(View.GONE);
        mTextDescription.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // When CounterDoubleClick.handle() returns true the tap is dropped entirely, so neither
        // the callback nor dismiss runs for it.
        if (CounterDoubleClick.handle()) {
            return;
        }
        int i = v.getId();
        // Each branch runs the callback before dismissing, and dismisses even when no callback was
        // set, so a button added with a null listener still closes the dialog.
        if (i == R.id.btn_ok) {
            if (mOKClickListener != null) {
                mOKClickListener.onClick();
            }
            dismiss();
        } else if (i == R.id.btn_cancel) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick();
            }
            dismiss();
        } else if (i == R.id.btn_neutral) {
            if (mNeutralClickListener != null) {
                mNeutralClickListener.onClick();
            }
            dismiss();
        }
    }

    public JigsawAlertDialog setMessage(String message) {
        mTextDescription.setVisibility(View.VISIBLE);
        mTextDescription.setText(message);
        return this;
    }

    public JigsawAlertDialog setMessage(int message) {
        return setMessage(mContext.getString(message));
    }

    public JigsawAlertDialog setMessageGravity(int gravity) {
        mTextDescription.setGravity(gravity);
        return this;
    }

    /**
     * Needed because setTitle(int) is not overridden here: a resource id passed there would reach
     * Dialog's own window title rather than the layout's title view.
     */
    public JigsawAlertDialog setMotuTitle(int title) {
        return setTitle(mContext.getString(title));
    }

    public JigsawAlertDialog setNegativeButton(int text,
                                               MotuOnClickListener cancelClickListener) {
        return setNegativeButton(mContext.getString(text), cancelClickListener);
    }

    public JigsawAlertDialog setNegativeButton(String text,
                                               MotuOnClickListener cancelClickListener) {
        mBtnCancel.setVisibility(View.VISIBLE);
        mBtnCancel.setText(text);
        this.mCancelClickListener = cancelClickListener;
        return this;
    }

    public JigsawAlertDialog setNeutralButton(int text,
                                              MotuOnClickListener neutralClickListener) {
        return setNeutralButton(mContext.getString(text), neutralClickListener);
    }

    public JigsawAlertDialog setNeutralButton(String text,
                                              MotuOnClickListener neutralClickListener) {
        mBtnNeutral.setVisibility(View.VISIBLE);
        mBtnNeutral.setText(text);
        this.mNeutralClickListener = neutralClickListener;
        return this;
    }

    /**
     * Wraps Dialog.setOnCancelListener only so it can sit in the same call chain; button taps go
     * through dismiss, so they do not fire this listener.
     */
    public JigsawAlertDialog setOnDialogCancelListener(DialogInterface.OnCancelListener listener) {
        this.setOnCancelListener(listener);
        return this;
    }

    public JigsawAlertDialog setPositiveButton(int text,
                                               MotuOnClickListener okClickListener) {
        return setPositiveButton(mContext.getString(text), okClickListener);
    }

    public JigsawAlertDialog setPositiveButton(String text,
                                               MotuOnClickListener okClickListener) {
        mBtnOk.setVisibility(View.VISIBLE);
        mBtnOk.setText(text);
        this.mOKClickListener = okClickListener;
        return this;
    }

    public JigsawAlertDialog setTitle(String title) {
        mTextTitle.setVisibility(View.VISIBLE);
        mTextTitle.setText(title);
        return this;
    }

    /**
     * Callback for one button; it takes no arguments, so a listener shared between buttons cannot
     * tell which one was tapped.
     */
    public interface MotuOnClickListener {
        public void onClick();
    }

}
