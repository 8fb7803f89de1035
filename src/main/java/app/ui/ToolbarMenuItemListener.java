package app.ui;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

/**
 * Menu listener of a ToolbarActionBar. A tapped item goes to the window callback as an options
 * item (feature 0). When the menu changes mode, the window is told the action-bar panel (feature
 * 108) closed if the overflow is showing, or opened if the callback prepares the options panel.
 */
public final class ToolbarMenuItemListener implements Toolbar.OnMenuItemClickListener, MenuBuilder.Callback {
    public final ToolbarActionBar actionBar;

    public ToolbarMenuItemListener(ToolbarActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return actionBar.windowCallback.onMenuItemSelected(0, item);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // False: the selection is not handled here. Taps reach the window through onMenuItemClick.
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // A showing overflow means the mode change is reported as the panel closing. Otherwise
        // onPreparePanel for feature 0 decides whether it counts as opened.
        if (actionBar.toolbarWrapper.isOverflowMenuShowing()) {
            actionBar.windowCallback.onPanelClosed(108, menu);
        } else if (actionBar.windowCallback.onPreparePanel(0, null, menu)) {
            actionBar.windowCallback.onMenuOpened(108, menu);
        }
    }
}
