/*
 * Shows a ThemeFragment's error view when run, but only while its state says nothing has loaded
 * yet, so content already on screen is not covered. Kind 0 does only that. Any other kind also
 * dismisses the dialog.
 */
package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.main.ThemeFragment;
import com.jaltatia.themeiconchanger.main.ThemeFragmentState;

import app.callback3.ViewCallback;

public final class ThemeFragmentVisibleRunnable implements Runnable {

    public final int kind;

    public final ViewCallback view;

    public ThemeFragmentVisibleRunnable(ViewCallback themeFragment, ServerDataException error, int kind) {
        this.kind = kind;
        this.view = themeFragment;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                // The fragment's state is cast to ThemeFragmentState. A different state object
                // would throw ClassCastException here.
                ThemeFragmentState state = (ThemeFragmentState) ((ThemeFragment) this.view).state;
                if (!state.loaded) {
                    // 0 is View.VISIBLE. No branch hides the view again.
                    state.errorView.setVisibility(0);
                    return;
                }
                return;
            default:
                ThemeFragmentState fragmentState = (ThemeFragmentState) ((ThemeFragment) this.view).state;
                if (!fragmentState.loaded) {
                    fragmentState.errorView.setVisibility(0);
                }
                ((ThemeFragment) this.view).hideDialog();
                return;
        }
    }
}
