/*
 * A modal dialog that offers to unlock an element by watching a video, showing a running count. It
 * is built with a lockKey and an initial showCount. onCreate wires the cancel and confirm buttons
 * to DialogClickListener with modes 0 and 1, then fills the body and count text. The caller sets
 * target so the buttons can reach the owning activity.
 */
package app.unlock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;

public final class VideoLockDialog extends Dialog {

    public final int showCount;
    public final String lockKey;
    public TextView countText;
    public TextView bodyText;
    public VideoLockCallback target;

    public VideoLockDialog(Context context, String lockKey, int showCount) {
        super(context, R.style.MITheme_CustomDialog);
        this.showCount = showCount;
        this.lockKey = lockKey;
    }

    /**
     * The count changes only when the key matches this dialog's lockKey; with lockKey "a",
     * updateCount(2, "a") shows "2" and other keys are ignored. countText is assigned in onCreate,
     * so this must run after the dialog is created.
     */
    public final void updateCount(int count, String key) {
        if (TextUtils.equals(key, lockKey)) {
            countText.setText(String.valueOf(count));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps cannot close the dialog, so only the cancel button, which
        // dismisses, closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_ad_layout);
        bodyText = findViewById(R.id.mi_tv_video_body);
        countText = findViewById(R.id.tv_ad_show_count);
        TextView confirmText = findViewById(R.id.mi_tv_video_confirm);
        TextView cancelText = findViewById(R.id.mi_tv_video_cancel);
        cancelText.setOnClickListener(new DialogClickListener(this, 0));
        confirmText.setOnClickListener(new DialogClickListener(this, 1));
        // The body string is formatted with the fixed value "3" regardless of showCount.
        String lockCount = "3";
        bodyText.setText(getContext().getString(R.string.mi_str_look_video_lock_element, lockCount) );
        countText.setText(String.valueOf(showCount));
    }

    @Override
    public final void show() {
        Context context = getContext();
        // Only an Activity context is checked. Any other context goes straight to super.show().
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        // If the window token is no longer valid, BadTokenException is swallowed and the dialog
        // simply does not appear.
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            // ignore
        }
    }
}
