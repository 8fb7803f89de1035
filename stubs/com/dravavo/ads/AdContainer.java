/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * A view that shows an ad.
 */
package com.dravavo.ads;

import android.view.View;

public interface AdContainer {
    ForegroundCallback getForegroundCallback();

    boolean isVisible();

    View getView();

    interface ForegroundCallback {
        void updateForeground(boolean foreground);
    }
}
