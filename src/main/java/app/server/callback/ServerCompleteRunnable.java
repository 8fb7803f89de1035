/*
 * Wraps a deferred CollectCallback.onFinish call in a Runnable, so completion can be handed to an
 * executor and run later on whichever thread runs it.
 */
package app.server.callback;

import callback.CollectCallback;

/**
 * Runnable that calls onFinish on a CollectCallback; every kind behaves the same.
 */
public final class ServerCompleteRunnable implements Runnable {

    /**
     * Any int is accepted. Values other than 0 and 1 go to the default branch.
     */
    public final int kind;

    public final CollectCallback callback;

    public ServerCompleteRunnable(CollectCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                callback.onFinish();
                return;
            case 1:
                callback.onFinish();
                return;
            default:
                callback.onFinish();
                return;
        }
    }
}
