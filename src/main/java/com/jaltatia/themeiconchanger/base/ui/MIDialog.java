package com.jaltatia.themeiconchanger.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jaltatia.themeiconchanger.R;

/**
 * The app's plain dialog: the app's dialog frame, holding the content view a caller sets.
 */
public class MIDialog extends Dialog {

    private final ViewGroup mContainer;

    public MIDialog(Context context) {
        super(context, R.style.MITheme_CustomDialog);
        setContentView(R.layout.mi_dialog);
        // The container lookup has to follow setContentView, because until then the dialog has no
        // views to search.
        mContainer = findViewById(R.id.dialog_container);
    }

    /**
     * Replaces the dialog's content with view.
     */
    public void setView(View view) {
        // Only the newest view is kept. A null view leaves the dialog empty.
        mContainer.removeAllViews();
        if (view != null) {
            mContainer.addView(view);
        }
    }

    /**
     * Sets the dialog window's width: pixels, or a ViewGroup.LayoutParams size such as
     * WRAP_CONTENT.
     */
    public void setWidth(int width) {
        // Without a window there is nothing to size, so the call does nothing.
        if (getWindow() == null) {
            return;
        }
        // The width takes effect only once the changed attributes are handed back through
        // setAttributes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        getWindow().setAttributes(params);
    }

    /**
     * Skipped while the owning activity is finishing or destroyed; a window whose token has gone
     * stale does not crash the app.
     */
    @Override
    public void show() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A dialog shown for a finishing or destroyed activity is dropped silently.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        try {
            // A BadTokenException is swallowed, so a failed show just leaves the dialog hidden.
            super.show();
        } catch (WindowManager.BadTokenException ignored) {
        }
    }
}
