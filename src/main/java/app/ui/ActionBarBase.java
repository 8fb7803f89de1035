package app.ui;

import android.content.Context;
import android.view.KeyEvent;

/**
 * An action bar as its window sees it: the overflow menu, collapsing an expanded action view,
 * key shortcuts, the title and display options, and refreshing the options menu.
 */
public abstract class ActionBarBase {

    public abstract boolean isOverflowMenuShowing();

    public abstract boolean hideOverflowMenu();

    public abstract boolean collapseActionView();

    /**
     * Told when the overflow menu is shown or hidden.
     */
    public abstract void notifyOverflowChanged(boolean overflowVisible);

    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();

    public abstract void onDestroy();

    public abstract boolean performKeyShortcut(int keyCode, KeyEvent event);

    public abstract boolean onMenuKeyEvent(KeyEvent event);

    public abstract void setWindowTitle(CharSequence title);

    public abstract void setBackgroundVisible(boolean visible);

    public abstract void setHomeButtonEnabled(boolean enabled);

    /**
     * Rebuilds the options menu on the next frame; true when a rebuild was scheduled.
     */
    public abstract boolean scheduleRefresh();

    /**
     * Drops a rebuild that scheduleRefresh queued and that has not yet run.
     */
    public abstract void cancelRefresh();
}
