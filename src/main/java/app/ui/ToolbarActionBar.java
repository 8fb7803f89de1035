/*
 * An action bar backed by a Toolbar through ToolbarWidgetWrapper, to which most calls are
 * delegated. The constructor wraps the window callback in a ToolbarWindowCallback and puts a menu
 * item listener on the toolbar. The menu presenter callbacks are attached only when ensureMenu
 * first runs, guarded by menuCreated. ToolbarWindowCallback sets menuPrepared after the first
 * successful panel preparation. Refreshes are posted to the toolbar's view for the next animation
 * frame through refreshRunnable.
 */
package app.ui;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public final class ToolbarActionBar extends ActionBarBase {
    public boolean menuPrepared;
    public boolean menuCreated;
    public final ToolbarWidgetWrapper toolbarWrapper;
    public boolean overflowVisible;
    public final ToolbarWindowCallback windowCallback;
    public final ArrayList pendingActions;
    /**
     * A single instance, so removeCallbacks in scheduleRefresh and cancelRefresh can find and drop
     * an earlier post.
     */
    public final ReflectionHelper refreshRunnable;

    public ToolbarActionBar(Toolbar toolbar, CharSequence charSequence, Window.Callback failureTask) {
        this.pendingActions = new ArrayList();
        this.refreshRunnable = new ReflectionHelper(this, 2);
        final ToolbarMenuItemListener onMenuItemClickListener = new ToolbarMenuItemListener(this);
        this.toolbarWrapper = new ToolbarWidgetWrapper(toolbar, false);
        final ToolbarWindowCallback windowCallback = this.windowCallback = new ToolbarWindowCallback(this, failureTask);
        this.toolbarWrapper.setWindowCallback(windowCallback);
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        // The title is stored only while no title was set explicitly. It is pushed to the
        // toolbar only when display option 0x8 (show title) is set.
        this.toolbarWrapper.setWindowTitle(charSequence);
    }

    @Override
    public final boolean isOverflowMenuShowing() {
        // False when the toolbar has no menu view or presenter yet.
        return this.toolbarWrapper.isOverflowMenuShowing();
    }

    @Override
    public final boolean collapseActionView() {
        // True only when an expanded action view existed and was collapsed.
        if (this.toolbarWrapper.hasExpandedActionView()) {
            this.toolbarWrapper.collapseActionView();
            return true;
        }
        return false;
    }

    @Override
    public final void notifyOverflowChanged(boolean overflowVisible) {
        // Repeated values are ignored.
        if (overflowVisible == this.overflowVisible) {
            return;
        }
        this.overflowVisible = overflowVisible;
        if (this.pendingActions.size() > 0) {
            com.applovin.impl.adview.t_2.p(this.pendingActions.get(0));
            throw null;
        }
    }

    @Override
    public final int getDisplayOptions() {
        return this.toolbarWrapper.getDisplayOptions();
    }

    @Override
    public final Context getThemedContext() {
        return this.toolbarWrapper.getContext();
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final boolean performKeyShortcut(final int n, final KeyEvent keyEvent) {
        final Menu ensureMenu = this.ensureMenu();
        if (ensureMenu != null) {
            // Keyboard type 1 is KeyCharacterMap.NUMERIC, and any other type turns qwerty mode on.
            // With no event, the virtual keyboard id -1 is loaded.
            ensureMenu.setQwertyMode(KeyCharacterMap.load((keyEvent != null) ? keyEvent.getDeviceId() : -1).getKeyboardType() != 1);
            return ensureMenu.performShortcut(n, keyEvent, 0);
        }
        return false;
    }

    @Override
    public final boolean onMenuKeyEvent(final KeyEvent keyEvent) {
        // Action 1 is ACTION_UP, so the overflow hides on key release. Every event is consumed.
        if (keyEvent.getAction() == 1) {
            this.hideOverflowMenu();
        }
        return true;
    }

    public final Menu ensureMenu() {
        // Callbacks are attached once, and later calls only return the menu.
        if (!this.menuCreated) {
            final ToolbarMenuCallback onMenuPresenterCallback = new ToolbarMenuCallback(this);
            final ToolbarMenuItemListener onMenuItemClickListener = new ToolbarMenuItemListener(this);
            this.toolbarWrapper.setMenuCallbacks(onMenuPresenterCallback, onMenuItemClickListener);
            this.menuCreated = true;
        }
        return this.toolbarWrapper.getMenu();
    }

    @Override
    public final boolean hideOverflowMenu() {
        return this.toolbarWrapper.hideOverflowMenu();
    }

	@Override
	public final void setWindowTitle(final CharSequence charSequence) {
		this.toolbarWrapper.setWindowTitle(charSequence);
	}

	@Override
	public final void setBackgroundVisible(boolean b) {
	}

	@Override
	public final void setHomeButtonEnabled(boolean b) {
	}

    @Override
    public final boolean scheduleRefresh() {
        final View a = this.toolbarWrapper.getViewGroup();
        final ReflectionHelper refreshRunnable = this.refreshRunnable;
        // Removing the earlier post first leaves at most one refresh pending, so several calls
        // before the next frame run it once.
        a.removeCallbacks((Runnable)refreshRunnable);
        ViewCompat.postOnAnimation(a, (Runnable)refreshRunnable);
        return true;
    }

    @Override
    public final void cancelRefresh() {
        this.toolbarWrapper.getViewGroup().removeCallbacks((Runnable)this.refreshRunnable);
    }
}
