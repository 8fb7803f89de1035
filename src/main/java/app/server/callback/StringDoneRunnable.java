package app.server.callback;

import listener.StringCallback;

/**
 * Runnable that calls onDone on a StringCallback; all six kinds behave the same.
 */
public final class StringDoneRunnable implements Runnable {

    public final int kind;

    public final StringCallback callback;

    public StringDoneRunnable(StringCallback stringCallback, int kind) {
        this.kind = kind;
        this.callback = stringCallback;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                callback.onDone();
                return;
            case 1:
                callback.onDone();
                return;
            case 2:
                callback.onDone();
                return;
            case 3:
                callback.onDone();
                return;
            case 4:
                callback.onDone();
                return;
            default:
                callback.onDone();
                return;
        }
    }
}
