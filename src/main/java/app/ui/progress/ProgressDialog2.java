/*
 * Full-screen translucent progress dialog for the collage editor. It shows a spinner, a success
 * icon or an error icon, plus optional title and detail text. The state field picks the look: 0
 * saved, 1 error, 2 in progress, 3 cancelled. refreshViews redraws from the fields only after
 * onCreate has bound the views. Cancelling while in progress, or the timer set up by
 * showSavedAndDismiss, leads to a dismiss, and the dismiss listener then acts on the editor
 * according to the final state.
 */
package app.ui.progress;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.TaggedDelegate;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

import java.util.Timer;

public final class ProgressDialog2 extends Dialog {

    public int state;
    /**
     * Delay in milliseconds that showSavedAndDismiss hands to Timer.schedule. It defaults to 0.
     */
    public int delay;
    /**
     * String resource ids for the title and the detail line. A value of 0 hides the matching view.
     */
    public int messageResId;
    public int detailResId;
    public Timer timer;
    public TextView titleView;
    public TextView messageView;
    public ImageView imageView;
    public ProgressBar progressBar;
    /**
     * Its target is cast to CollageEditorActivity by the dismiss listener. While this is null,
     * dismissing only stops the timer.
     */
    public TaggedDelegate callback;
    /**
     * False until onCreate binds the views, so refreshViews does nothing before then. Fields set
     * earlier show up when onCreate calls refreshViews.
     */
    public boolean ready;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Returns true without dispatching, so no view inside the dialog receives touches.
        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public ProgressDialog2(CollageEditorActivity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.ready = false;
        this.state = 2;
    }

    public final void showSavedAndDismiss() {
        this.state = 0;
        messageResId = R.string.saved_to_local;
        this.detailResId = 0;
        refreshViews();
        // When the task fires, the dismiss listener runs. It cancels this timer and sees state 0.
        this.timer = new Timer();
        this.timer.schedule(new DismissTimerTask(this), this.delay);
    }

    public final void refreshViews() {
        if (!this.ready) {
            return;
        }
        switch (this.state) {
            case 0:
                this.progressBar.setVisibility(View.GONE);
                this.imageView.setVisibility(View.VISIBLE);
                this.imageView.setBackgroundResource(R.drawable.i_motu_progress_dialog_ok);
                break;
            case 1:
                this.progressBar.setVisibility(View.GONE);
                this.imageView.setVisibility(View.VISIBLE);
                this.imageView.setBackgroundResource(R.drawable.i_motu_progress_dialog_err);
                break;
            case 2:
                this.progressBar.setVisibility(View.VISIBLE);
                this.imageView.setVisibility(View.GONE);
                break;
        }
        // If the title resource fails to load, the error is logged and the title is hidden instead
        // of the exception propagating.
        if (messageResId == 0) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            try {
                this.titleView.setText(messageResId);
            } catch (Exception e) {
                e.printStackTrace();
                this.titleView.setVisibility(View.GONE);
            }
        }
        if (this.detailResId == 0) {
            this.messageView.setVisibility(View.GONE);
            return;
        }
        this.messageView.setVisibility(View.VISIBLE);
        this.messageView.setText(this.detailResId);
    }

    @Override
    public final void cancel() {
        // Only the in-progress state can be cancelled. Setting 3 before dismissing makes the
        // dismiss listener clear the editor's model without finishing the editor.
        if (this.state == 2) {
            this.state = 3;
            dismiss();
        }
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.motu_progress_dialog);
        this.titleView = (TextView) findViewById(R.id.title);
        this.messageView = (TextView) findViewById(R.id.text);
        this.imageView = (ImageView) findViewById(R.id.image);
        this.progressBar = (ProgressBar) findViewById(R.id.pbar);
        this.ready = true;
        refreshViews();
        // Taps outside the dialog don't cancel it. Cancels from other sources still reach cancel()
        // through DialogCancelListener.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogCancelListener(this));
        setOnDismissListener(new DialogDismissListener(this));
    }
}
