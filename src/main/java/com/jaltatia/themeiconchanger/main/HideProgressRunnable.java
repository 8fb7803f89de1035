/*
 * Runs a deferred action on the main fragment, picked by type. Types 0 and 1 both call
 * requestStoragePermission(false), type 2 hides the loading view and shows a success toast, and
 * any other type only hides the loading view.
 */
package com.jaltatia.themeiconchanger.main;

import android.view.View;

import com.jaltatia.themeiconchanger.R;
import app.util.AppUtils;

public final class HideProgressRunnable implements Runnable {
    public final int type;
    public final MainFragment fragment;

    public final void run() {
        switch (type) {
            case 0:
                fragment.requestStoragePermission(false);
                return;
            case 1:
                fragment.requestStoragePermission(false);
                return;
            case 2:
                // Skipped once the fragment's view is destroyed, so the loading view is not
                // touched and no toast appears.
                if (!fragment.viewDestroyed) {
                    fragment.useLoadingView.setVisibility(View.GONE);
                    AppUtils.showToastRes(R.string.mi_set_success);
                }
                return;
            default:
                if (fragment.getContext() != null) {
                    fragment.useLoadingView.setVisibility(View.GONE);
                }
        }
    }

    public HideProgressRunnable(MainFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }
}
