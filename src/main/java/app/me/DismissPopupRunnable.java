/*
 * Runnable that dismisses the ThemePopupWindow given at construction when it runs.
 */
package app.me;

import kotlin.jvm.internal.Intrinsics;
public final class DismissPopupRunnable implements Runnable {
    public final int mode;
    public final ThemePopupWindow popup;

    public DismissPopupRunnable(ThemePopupWindow popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void run() {
        // Every mode value takes the same path: a Kotlin null check on the popup, which throws if
        // it is null, then dismiss.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(popup, "this$0");
                this.popup.dismiss();
                break;
            default:
                Intrinsics.checkNotNullParameter(popup, "this$0");
                this.popup.dismiss();
                break;
        }

    }
}
