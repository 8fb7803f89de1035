package app.server.callback;

import listener.StringCallback;

/**
 * Runnable that delivers a string to StringCallback.onSuccess; both kinds behave the same.
 */
public final class StringSuccessRunnable implements Runnable {

    public final int kind;

    public final StringCallback callback;

    public final String value;

    public StringSuccessRunnable(StringCallback stringCallback, String str, int kind) {
        this.kind = kind;
        this.callback = stringCallback;
        this.value = str;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                callback.onSuccess(this.value);
                return;
            default:
                callback.onSuccess(this.value);
                return;
        }
    }
}
