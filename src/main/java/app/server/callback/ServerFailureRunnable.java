package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import listener.DataCallback;

/**
 * Posts a failure to a DataCallback. Kind 0 reports failure only; any other kind also calls
 * onDone.
 */
public final class ServerFailureRunnable implements Runnable {

    public final int kind;

    public final DataCallback callback;

    public final ServerDataException error;

    public ServerFailureRunnable(DataCallback dataCallback, ServerDataException error, int kind) {
        this.kind = kind;
        this.callback = dataCallback;
        this.error = error;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                callback.onFailure(this.error);
                return;
            default:
                callback.onFailure(this.error);
                callback.onDone();
                return;
        }
    }
}
