package app.ui;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.m_2;
import androidx.appcompat.widget.u2_2;
import androidx.appcompat.widget.y2_2;

import menu.ExpandedMenuItem;
import viewcompat.ViewRegistry;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ToolbarActionBar extends ActionBarBase {
    public boolean menuPrepared;
    public boolean menuCreated;
    public final y2_2 toolbarWrapper;
    public boolean overflowVisible;
    public final ToolbarWindowCallback windowCallback;
    public final ArrayList pendingActions;
    public final ReflectionHelper refreshRunnable;

    public ToolbarActionBar(Toolbar toolbar, CharSequence charSequence, FailureTask failureTask) {
        this.pendingActions = new ArrayList();
        this.refreshRunnable = new ReflectionHelper(this, 2);
        final ToolbarMenuItemListener onMenuItemClickListener = new ToolbarMenuItemListener(this);
        this.toolbarWrapper = new y2_2(toolbar, false);
        final ToolbarWindowCallback windowCallback = this.windowCallback = new ToolbarWindowCallback(this, failureTask);
        this.toolbarWrapper.k = windowCallback;
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        final y2_2 toolbarWrapper = this.toolbarWrapper;
        // The title is stored only while the wrapper's g flag is clear. It is pushed to the
        // toolbar only when display option 0x8 (show title) is set.
        if (!toolbarWrapper.g) {
            toolbarWrapper.h = charSequence;
            if ((toolbarWrapper.b & 0x8) != 0x0) {
                toolbar.setTitle(charSequence);
            }
        }
    }

    @Override
    public final boolean isOverflowMenuShowing() {
        final ActionMenuView b = this.toolbarWrapper.a.b;
        boolean j;
        // False when the toolbar has no ActionMenuView yet or its v field is null.
        if (b != null) {
            final m_2 v = b.v;
            if (v != null && v.j()) {
                j = true;
            }
            else {
                j = false;
            }
        }
        else {
            j = false;
        }
        return j;
    }

    @Override
    public final boolean collapseActionView() {
        final u2_2 m = this.toolbarWrapper.a.M;
        // Returns true whenever an expanded item exists, after collapsing it.
        if (m != null && m.c != null) {
            ExpandedMenuItem c = null;
            if (m != null) {
                c = m.c;
            }
            if (c != null) {
                c.collapseActionView();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void notifyOverflowChanged(boolean overflowVisible) {
        // A repeat of the current value is ignored.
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
        return this.toolbarWrapper.b;
    }

    @Override
    public final Context getThemedContext() {
        return this.toolbarWrapper.a();
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final boolean performKeyShortcut(final int n, final KeyEvent keyEvent) {
        final Menu ensureMenu = this.ensureMenu();
        if (ensureMenu != null) {
            // A null event uses device id -1, the virtual keyboard. Qwerty mode is on for every
            // keyboard type except numeric (1).
            ensureMenu.setQwertyMode(KeyCharacterMap.load((keyEvent != null) ? keyEvent.getDeviceId() : -1).getKeyboardType() != 1);
            return ensureMenu.performShortcut(n, keyEvent, 0);
        }
        return false;
    }

    @Override
    public final boolean onMenuKeyEvent(final KeyEvent keyEvent) {
        // Hides the overflow on key release (ACTION_UP) and always consumes the event.
        if (keyEvent.getAction() == 1) {
            this.hideOverflowMenu();
        }
        return true;
    }

    /**
     * Listeners are installed only on the first call. They are also copied onto the ActionMenuView
     * when it already exists.
     */
    public final Menu ensureMenu() {
        if (!this.menuCreated) {
            final ToolbarMenuCallback onMenuPresenterCallback = new ToolbarMenuCallback(this);
            final ToolbarMenuItemListener onMenuItemClickListener = new ToolbarMenuItemListener(this);
            final Toolbar a = this.toolbarWrapper.a;
            a.N = onMenuPresenterCallback;
            a.O = onMenuItemClickListener;
            final ActionMenuView b = a.b;
            if (b != null) {
                b.w = onMenuPresenterCallback;
                b.x = onMenuItemClickListener;
            }
            this.menuCreated = true;
        }
        return this.toolbarWrapper.a.getMenu();
    }

    @Override
    public final boolean hideOverflowMenu() {
        final ActionMenuView b = this.toolbarWrapper.a.b;
        boolean l;
        if (b != null) {
            final m_2 v = b.v;
            if (v != null && v.l()) {
                l = true;
            }
            else {
                l = false;
            }
        }
        else {
            l = false;
        }
        return l;
    }

	@Override
	public final void setWindowTitle(final CharSequence charSequence) {
		final y2_2 toolbarWrapper = this.toolbarWrapper;
		if (!toolbarWrapper.g) {
			toolbarWrapper.h = charSequence;
			if ((toolbarWrapper.b & 0x8) != 0x0) {
				toolbarWrapper.a.setTitle(charSequence);
			}
		}
	}

	@Override
	public final void setBackgroundVisible(boolean b) {
	}

	@Override
	public final void setHomeButtonEnabled(boolean b) {
	}

    @Override
    public final boolean scheduleRefresh() {
        final y2_2 toolbarWrapper = this.toolbarWrapper;
        final View a = toolbarWrapper.a;
        final ReflectionHelper refreshRunnable = this.refreshRunnable;
        // Removing before posting keeps at most one refresh pending; it runs on the next animation
        // frame.
        a.removeCallbacks((Runnable)refreshRunnable);
        final View a2 = toolbarWrapper.a;
        final WeakHashMap animatorMap = ViewRegistry.animatorMap;
        a2.postOnAnimation((Runnable)refreshRunnable);
        return true;
    }

    @Override
    public final void cancelRefresh() {
        this.toolbarWrapper.a.removeCallbacks((Runnable)this.refreshRunnable);
    }
}
