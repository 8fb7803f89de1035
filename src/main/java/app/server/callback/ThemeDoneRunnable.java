package app.server.callback;

import app.libraries.SignInCallback;

/**
 * Runnable that calls refreshLoadState on the theme target; only the last constructor argument
 * sets the kind, and all kinds behave the same.
 */
public final class ThemeDoneRunnable implements Runnable {

    public final int kind;

    public final SignInCallback target;

    public ThemeDoneRunnable(SignInCallback target, int kind, int kind2) {
        this.kind = kind2;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                target.refreshLoadState();
                return;
            case 1:
                target.refreshLoadState();
                return;
            default:
                target.refreshLoadState();
                return;
        }
    }
}
