package com.jaltatia.themeiconchanger.main.me;

import android.view.View;

import com.jaltatia.themeiconchanger.base.ui.StateLayout;

/**
 * Retry from MyThemeFragment's empty state: the user's themes are asked for again from the first
 * page, as the no-network retry does.
 */
public final class EmptyClickListener implements StateLayout.OnRetryListener {
    public final MyThemeFragment fragment;

    public EmptyClickListener(MyThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry(View view) {
        // The tapped view is not read; every retry does the same full reload.
        fragment.requestNetwork();
    }
}
