/*
 * Pairs a base activity with an integer kind for the video-lock callback; both are fixed at
 * construction.
 */
package app.iconpicker;

import app.base.BaseActivity;
import app.unlock.dialog.VideoLockCallback;

public final class ConfigHolder implements VideoLockCallback {
    public final BaseActivity target;
    public final int kind;

    public ConfigHolder(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
