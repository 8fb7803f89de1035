package com.jaltatia.themeiconchanger.main;

import android.view.View;

/**
 * Click on a page's network error view: the kind picks the page. 2: WallPaperTabFragment, whose
 * error view is hidden, the loading animation shown and the categories requested again.
 */
public final class NetworkRetryListener implements View.OnClickListener {
    public final int kind;
    public final Object page;

    public NetworkRetryListener(int kind, Object page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2: {
                WallPaperTabFragment fragment = (WallPaperTabFragment) page;
                // The error view is hidden before loading starts. If this request fails, the
                // answer's callback shows it again.
                fragment.mNetWork.setVisibility(View.GONE);
                fragment.showLoadingView(true);
                fragment.getCategory();
                return;
            }
            // Any other kind ignores the click.
            default:
                return;
        }
    }
}
