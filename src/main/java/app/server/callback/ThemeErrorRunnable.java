package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import app.libraries.SignInCallback;

/**
 * Posts an error to the theme target. The second constructor argument is ignored; the last one
 * picks the kind. Kind 0 also calls refreshLoadState.
 */
public final class ThemeErrorRunnable implements Runnable {

    public final int kind;

    public final SignInCallback target;

    public final ServerDataException error;

    public ThemeErrorRunnable(SignInCallback target, int kind, ServerDataException error, int kind2) {
        this.kind = kind2;
        this.target = target;
        this.error = error;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                target.showLoadThemeError(this.error);
                target.refreshLoadState();
                return;
            default:
                target.showLoadThemeError(this.error);
                return;
        }
    }
}
