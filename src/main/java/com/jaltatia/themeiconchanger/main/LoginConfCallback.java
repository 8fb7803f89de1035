package com.jaltatia.themeiconchanger.main;

import android.text.TextUtils;

import callback.ResultCallback;

/**
 * Receives the login configuration for the sign entrance. Nothing happens once the fragment's view
 * is destroyed. An empty configuration hides the sign popup, any other runs onConfig; a failure
 * runs onFailed.
 */
public final class LoginConfCallback implements ResultCallback {
    public final SignHomeFragment fragment;
    public final Runnable onConfig;
    public final Runnable onFailed;

    public LoginConfCallback(SignHomeFragment fragment, Runnable onConfig, Runnable onFailed) {
        this.fragment = fragment;
        this.onConfig = onConfig;
        this.onFailed = onFailed;
    }

    @Override
    public void onSuccess(String result) {
        // Checked first, so a late answer never touches a fragment whose view is gone.
        if (fragment.destroyed) {
            return;
        }
        // A null result counts as empty too.
        if (TextUtils.isEmpty(result)) {
            fragment.hideSignPopup();
        } else if (onConfig != null) {
            onConfig.run();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // The same check applies here; a null runnable is skipped.
        if (!fragment.destroyed && onFailed != null) {
            onFailed.run();
        }
    }
}
