/*
 * Wraps the window callback so the toolbar action bar controls panel 0. That panel gets an empty
 * View from the toolbar's context, and other panels go to the wrapped callback.
 */
package app.ui;

import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

public final class ToolbarWindowCallback extends WindowCallbackWrapper {
    public final ToolbarActionBar actionBar;

    public ToolbarWindowCallback(ToolbarActionBar toolbarActionBar, Window.Callback failureTask) {
        super(failureTask);
        this.actionBar = toolbarActionBar;
    }

    @Override
    public final View onCreatePanelView(final int n) {
        if (n != 0) {
            return super.onCreatePanelView(n);
        }
        return new View(this.actionBar.toolbarWrapper.getContext());
    }

    @Override
    public final boolean onPreparePanel(final int n, final View view, final Menu menu) {
        final boolean onPreparePanel = super.onPreparePanel(n, view, menu);
        if (onPreparePanel) {
            final ToolbarActionBar actionBar = this.actionBar;
            final boolean menuPrepared = actionBar.menuPrepared;
            // Only the first successful prepare reaches setMenuPrepared; a failed prepare leaves
            // the flag unset.
            if (!menuPrepared) {
                actionBar.toolbarWrapper.setMenuPrepared();
                actionBar.menuPrepared = true;
            }
        }
        return onPreparePanel;
    }
}
