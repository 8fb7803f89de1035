/*
 * Listener that, on a required sign, shows MeFragment's sign button if it is gone, sets its label
 * to mi_yet_sign, disables it and refreshes the tabs.
 */
package app.me;

import android.view.View;

import app.events.SignStatusListener;

import com.jaltatia.themeiconchanger.R;

public final class SignStatusCallback implements SignStatusListener {
    public final MeFragment fragment;

    public SignStatusCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSignRequired() {
        // The isDestroyed check keeps a late callback from touching the views of a destroyed
        // fragment.
        if (!this.fragment.isDestroyed) {
            if (this.fragment.signButton.getVisibility() == View.GONE) {
                this.fragment.signButton.setVisibility(View.VISIBLE);
            }

            this.fragment.signButton.setText(R.string.mi_yet_sign);
            this.fragment.signButton.setEnabled(false);
            this.fragment.refreshTabs(true);
        }
    }
}
