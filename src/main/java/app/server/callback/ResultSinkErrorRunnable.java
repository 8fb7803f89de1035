package app.server.callback;

import app.iconpack.ServerDataHandler;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

/**
 * Posts an error to a ServerDataHandler. Kind 0 reports the error only; any other kind also closes
 * the exchange with dispatchResults.
 */
public final class ResultSinkErrorRunnable implements Runnable {

    public final int kind;

    public final ServerDataHandler handler;

    public final ServerDataException error;

    public ResultSinkErrorRunnable(ServerDataHandler handler, ServerDataException error, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.error = error;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                handler.handleError(this.error);
                return;
            // Non-zero kinds finish with dispatchResults after the error so the handler sees a terminal
            // call.
            default:
                handler.handleError(this.error);
                handler.dispatchResults();
                return;
        }
    }
}
