/*
 * On onSignRequired, hides the host fragment's sign popup view if present. It does nothing once
 * the fragment is flagged destroyed.
 */
package com.jaltatia.themeiconchanger.main;

import android.view.View;

import app.events.SignStatusListener;

public final class LoadingHideCallback implements SignStatusListener {
    public final SignHomeFragment host;

    public LoadingHideCallback(SignHomeFragment signHomeFragment) {
        this.host = signHomeFragment;
    }

    @Override
    public final void onSignRequired() {
        SignHomeFragment signHomeFragment = this.host;
        if (signHomeFragment.destroyed) {
            return;
        }
        View view = signHomeFragment.signPopupLayout;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
