package app.server.callback;

import listener.DataCallback;

/**
 * Runnable that calls onDone on a DataCallback; every kind behaves the same.
 */
public final class ServerDoneRunnable implements Runnable {

    public final int kind;

    public final DataCallback callback;

    public ServerDoneRunnable(DataCallback dataCallback, int kind) {
        this.kind = kind;
        this.callback = dataCallback;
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
            default:
                callback.onDone();
                return;
        }
    }
}
