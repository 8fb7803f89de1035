package app.ui;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Presenter callback of a ToolbarActionBar's menu: a sub-menu opening and the menu closing are
 * passed to the window as the action-bar panel (feature 108). Closing also dismisses the toolbar's
 * popups; closing guards against the re-entry that dismissing causes.
 */
public final class ToolbarMenuCallback implements MenuPresenter.Callback {
    public final ToolbarActionBar actionBar;
    public boolean closing;

    public ToolbarMenuCallback(ToolbarActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        // Returning true tells the presenter the sub-menu open is handled here.
        actionBar.windowCallback.onMenuOpened(108, subMenu);
        return true;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // dismissPopupMenus closes the menu again and calls back here; the flag makes that nested
        // call return, so the window hears of the close once.
        if (closing) {
            return;
        }
        closing = true;
        actionBar.toolbarWrapper.dismissPopupMenus();
        actionBar.windowCallback.onPanelClosed(108, menu);
        closing = false;
    }
}
