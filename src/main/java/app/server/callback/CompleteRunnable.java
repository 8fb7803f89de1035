package app.server.callback;

import app.account.SignInCallback;

public final class CompleteRunnable implements Runnable {
    public final int mode;
    public final SignInCallback listener;

    public CompleteRunnable(SignInCallback signInCallback, int n) {
        this.mode = n;
        this.listener = signInCallback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                this.listener.onComplete();
                return;
            }
            case 1: 
        }
        this.listener.onComplete();
    }
}
