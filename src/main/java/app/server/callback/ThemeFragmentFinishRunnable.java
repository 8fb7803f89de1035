/*
 * Closes the dialog on a ThemeFragment when run, so dismissal can be posted as a task. The kind
 * value changes nothing, since every branch calls hideDialog.
 */
package app.server.callback;

import com.jaltatia.themeiconchanger.main.ThemeFragment;

import app.callback3.ViewCallback;

public final class ThemeFragmentFinishRunnable implements Runnable {

    public final int kind;

    /**
     * Typed as ViewCallback but cast to ThemeFragment in run, so any other implementation throws
     * ClassCastException at that point.
     */
    public final ViewCallback view;

    public ThemeFragmentFinishRunnable(ViewCallback themeFragment, int kind) {
        this.kind = kind;
        this.view = themeFragment;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ((ThemeFragment) this.view).hideDialog();
                return;
            case 1:
                ((ThemeFragment) this.view).hideDialog();
                return;
            default:
                ((ThemeFragment) this.view).hideDialog();
                return;
        }
    }
}
