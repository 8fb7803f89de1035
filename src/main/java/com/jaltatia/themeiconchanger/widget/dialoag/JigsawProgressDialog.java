/*
 * A full-screen progress overlay that starts in a running state and is later moved to finished,
 * error or cancelled. The static show() builds and displays it from title and text resource ids;
 * onCreate inflates the views and calls updateTitleAndText, which maps mStatus to either the
 * spinner or a result icon. error() and finish(int, int) swap in the result icon and new text,
 * then schedule a ProgressStatusTask on a Timer after mDelayTime milliseconds. The static
 * accessors let other classes read a dialog's listener, status and timer, and drop its timer
 * reference.
 */
package com.jaltatia.themeiconchanger.widget.dialoag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;

import java.util.Timer;

public class JigsawProgressDialog extends Dialog {
    private static final int STATUS_CANCEL = 3;
    private static final int STATUS_ERROR = 1;
    private static final int STATUS_FINISH = 0;
    private static final int STATUS_RUNNING = 2;
    private boolean mCancelNet;
    private JigsawAlertDialog mConfirmDialog;
    private int mDelayTime;
    private int mIdText;
    private int mIdTitle;
    private boolean mInit = false;
    private ImageView mImage;
    private OnStatusListener mOnStatusListener;
    private ProgressBar mPbar;
    /**
     * Starts as STATUS_RUNNING; cancel, touch and back-key handling act only while it still holds
     * that value.
     */
    private int mStatus = 2;
    private TextView mText;
    /**
     * Replaced by a new Timer on each error or finish(int, int) call.
     */
    private Timer mTimer;
    private TextView mTitle;

    public JigsawProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    public static OnStatusListener getStatusListener(JigsawProgressDialog progressDialog) {
        return progressDialog.mOnStatusListener;
    }

    public static int getStatus(JigsawProgressDialog progressDialog) {
        return progressDialog.mStatus;
    }

    public static Timer getTimer(JigsawProgressDialog progressDialog) {
        return progressDialog.mTimer;
    }

    /**
     * Only clears the field; it does not call cancel() on the Timer.
     */
    public static void clearTimer(JigsawProgressDialog progressDialog) {
        progressDialog.mTimer = null;
    }

    private void initListeners() {
        setOnCancelListener(new ProgressCancelListener(this));
        setOnDismissListener(new ProgressDismissListener(this));
    }

    private void setTitleAndText(int titleId, int textId) {
        this.mIdTitle = titleId;
        this.mIdText = textId;
    }

    /**
     * Returns null for a null context, and an unshown but usable dialog when the activity is
     * finishing or destroyed, so callers can still call finish or error on it. mDelayTime is set
     * to 2000 ms only here; a dialog made with the constructor keeps 0, so its status task is
     * scheduled with no delay.
     */
    public static JigsawProgressDialog show(Context context, int titleId, int textId) {
        if (context == null) {
            return null;
        }
        JigsawProgressDialog progressDialog = new JigsawProgressDialog(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return progressDialog;
            }
        }
        progressDialog.mCancelNet = false;
        progressDialog.setTitleAndText(titleId, textId);
        progressDialog.mDelayTime = 2000;
        progressDialog.show();
        return progressDialog;
    }

    private void updateTitleAndText() {
        // The views are null until onCreate runs; ids stored before that are applied when onCreate
        // calls this method.
        if (!mInit)
            return;
        // STATUS_CANCEL has no case, so the spinner and icon keep whatever visibility they already
        // had.
        switch (mStatus) {
            case STATUS_RUNNING:
                mPbar.setVisibility(View.VISIBLE);
                mImage.setVisibility(View.GONE);
                break;
            case STATUS_FINISH:
                // 正常完成才有那个ok的样子
                mPbar.setVisibility(View.GONE);
                mImage.setVisibility(View.VISIBLE);
                mImage.setBackgroundResource(R.drawable.i_motu_progress_dialog_ok);
                break;
            case STATUS_ERROR:
                mPbar.setVisibility(View.GONE);
                mImage.setVisibility(View.VISIBLE);
                mImage.setBackgroundResource(R.drawable.i_motu_progress_dialog_err);
                break;
        }
        // A title id of 0 hides the title, and an id that fails to resolve also hides it; a bad
        // text id below is not caught and throws.
        if (mIdTitle == 0) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            try {
                mTitle.setText(mIdTitle);
            } catch (Exception e) {
                e.printStackTrace();
                mTitle.setVisibility(View.GONE);
            }
        }
        if (mIdText == 0) {
            mText.setVisibility(View.GONE);
        } else {
            mText.setVisibility(View.VISIBLE);
            mText.setText(mIdText);
        }
    }

    /**
     * Does nothing once the status has left RUNNING. It does not call super.cancel(), so it goes
     * straight to dismiss and the dismiss listener, not through Dialog's cancel path.
     */
    @Override
    public void cancel() {
        if (mStatus == STATUS_RUNNING) {
            mStatus = STATUS_CANCEL;
            dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so nothing inside the layout receives one; a touch
        // only leads to the stop confirmation when cancelNet is set and the status is still
        // running.
        if (mCancelNet && mStatus == STATUS_RUNNING) {
            showConfirmStopDialog();
        }
        return true;
    }

    public void error(int titleId, int textId) {
        mStatus = STATUS_ERROR;
        setTitleAndText(titleId, textId);
        updateTitleAndText();
        mTimer = new Timer();
        mTimer.schedule(new ProgressStatusTask(this, STATUS_ERROR), mDelayTime);
    }

    public void finish(int titleId, int textId) {
        mStatus = STATUS_FINISH;
        setTitleAndText(titleId, textId);
        updateTitleAndText();
        mTimer = new Timer();
        mTimer.schedule(new ProgressStatusTask(this, STATUS_FINISH), mDelayTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.motu_progress_dialog);
        mTitle = (TextView) findViewById(R.id.title);
        mText = (TextView) findViewById(R.id.text);
        mImage = (ImageView) findViewById(R.id.image);
        mPbar = (ProgressBar) findViewById(R.id.pbar);
        mInit = true;
        updateTitleAndText();
        setCanceledOnTouchOutside(false);
        initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mCancelNet && mStatus == STATUS_RUNNING && keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirmStopDialog();
        }
        // Returning false leaves the key unconsumed by this override.
        return false;
    }

    public void setCancelNet(boolean cancelNet) {
        this.mCancelNet = cancelNet;
    }

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        this.mOnStatusListener = onStatusListener;
    }

    /**
     * Marks the dialog finished and closes it at once, without the result icon or the delayed
     * status task that finish(int, int) schedules.
     */
    public void finish() {
        mStatus = STATUS_FINISH;
        dismiss();
    }

    private void showConfirmStopDialog() {

    }

    public interface OnStatusListener {
        void onCancel();

        void onComplete();

        void onError();
    }
}
