package app.server.callback;

import app.iconpack.ServerDataHandler;

/**
 * Runnable that reports completion to a ServerDataHandler; every kind calls dispatchResults the same
 * way.
 */
public final class ResultSinkRunnable implements Runnable {

    public final int kind;

    public final ServerDataHandler handler;

    public ResultSinkRunnable(ServerDataHandler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The kind selects nothing different today; all branches end in dispatchResults.
        switch (this.kind) {
            case 0:
                handler.dispatchResults();
                return;
            case 1:
                handler.dispatchResults();
                return;
            default:
                handler.dispatchResults();
                return;
        }
    }
}
