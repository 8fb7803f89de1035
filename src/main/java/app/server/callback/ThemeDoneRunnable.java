package app.server.callback;

import theme.SignInCallback;

/**
 * Runnable that calls onFinish on the theme target; only the last constructor argument sets the
 * kind, and all kinds behave the same.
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
                target.onFinish();
                return;
            case 1:
                target.onFinish();
                return;
            default:
                target.onFinish();
                return;
        }
    }
}
