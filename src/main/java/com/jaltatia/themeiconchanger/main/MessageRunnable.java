/*
 * Delivers a message to the main fragment later, picked by type. Types 0, 1, 2 and any unlisted
 * type show it as a permission tip. Type 3 hides the loading view and toasts the message, or a
 * stock failure text when the message is null.
 */
package com.jaltatia.themeiconchanger.main;

import android.view.View;

import com.jaltatia.themeiconchanger.R;
import app.util.AppUtils;

public final class MessageRunnable implements Runnable {
    public final int type;
    public final MainFragment fragment;
    public final String message;

    public final void run() {
        switch (type) {
            case 0:
                fragment.showPermissionTip(message);
                return;
            case 1:
                fragment.showPermissionTip(message);
                return;
            case 2:
                fragment.showPermissionTip(message);
                return;
            case 3:
                fragment.useLoadingView.setVisibility(View.GONE);
                // A null message carries no detail, so the generic failure string is shown
                // instead.
                if (message != null) {
                    AppUtils.showAppToast(message);
                } else {
                    AppUtils.showToastRes(R.string.mi_set_failed);
                }
                return;
            default:
                fragment.showPermissionTip(message);
        }
    }

    public MessageRunnable(MainFragment fragment, String message, int i) {
        this.type = i;
        this.fragment = fragment;
        this.message = message;
    }
}
