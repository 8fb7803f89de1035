package app.ui;

import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Runnables of this package; the id picks the job.
 * <ul>
 * <li>2: rebuilds a ToolbarActionBar's options menu (target) from its window callback. The menu
 * is cleared and refilled by onCreatePanelMenu, and cleared again when the callback declines to
 * create or prepare it. Item-change dispatch is held back meanwhile, so the toolbar updates
 * once.</li>
 * </ul>
 */
public final class ReflectionHelper implements Runnable {
    public final Object target;
    public final int id;

    public ReflectionHelper(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 2: {
                ToolbarActionBar actionBar = (ToolbarActionBar) target;
                Menu menu = actionBar.ensureMenu();
                MenuBuilder builder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                if (builder != null) {
                    // Only a MenuBuilder can hold back item-change dispatch. Any other menu
                    // reports each change as it happens.
                    builder.stopDispatchingItemsChanged();
                }
                try {
                    // Clearing first means items from the previous build never pile up with the
                    // new ones.
                    menu.clear();
                    // Feature 0 is the options panel.
                    if (!actionBar.windowCallback.onCreatePanelMenu(0, menu)
                            || !actionBar.windowCallback.onPreparePanel(0, null, menu)) {
                        // A declined menu is left empty rather than half-built.
                        menu.clear();
                    }
                } finally {
                    // Dispatch resumes in finally, so a callback that throws cannot leave the menu
                    // frozen.
                    if (builder != null) {
                        builder.startDispatchingItemsChanged();
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
