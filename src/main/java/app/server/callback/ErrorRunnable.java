package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import app.account.SignInCallback;

public final class ErrorRunnable implements Runnable {
    public final int mode;
    public final SignInCallback listener;
    public final ServerDataException error;

    public ErrorRunnable(SignInCallback signInCallback, ServerDataException serverDataException, int n) {
        this.mode = n;
        this.listener = signInCallback;
        this.error = serverDataException;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                this.listener.onError(this.error);
                return;
            }
            case 0: 
        }
        this.listener.onError(this.error);
        this.listener.onComplete();
    }
}
