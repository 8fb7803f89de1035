/*
 * Holds a ServerDataException and an ICategoryListener, so a category failure can be posted and
 * delivered later from run.
 */
package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import com.jaltatia.themeiconchanger.base.datapipe.ICategoryListener;

/**
 * Posts a failure to a ICategoryListener. Kind 0 reports failure only; any other kind also calls
 * onFinish.
 */
public final class ServerFailureRunnable implements Runnable {

    public final int kind;

    public final ICategoryListener callback;

    public final ServerDataException error;

    public ServerFailureRunnable(ICategoryListener dataCallback, ServerDataException error, int kind) {
        this.kind = kind;
        this.callback = dataCallback;
        this.error = error;
    }

    @Override
    public void run() {
        // The kind rule is the reverse of ServerErrorRunnable: here 0 leaves onFinish to the
        // caller, while every other value closes the exchange itself.
        switch (this.kind) {
            case 0:
                callback.onFail(this.error);
                return;
            default:
                callback.onFail(this.error);
                callback.onFinish();
                return;
        }
    }
}
