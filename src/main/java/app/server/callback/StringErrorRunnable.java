package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import listener.StringCallback;

/**
 * Posts a failure to a StringCallback. Kinds 1 and 2 also call onDone; kind 0 and any other kind
 * report failure only, so the caller must close the exchange.
 */
public final class StringErrorRunnable implements Runnable {

    public final int kind;

    public final StringCallback callback;

    public final ServerDataException error;

    public StringErrorRunnable(StringCallback stringCallback, ServerDataException error, int kind) {
        this.kind = kind;
        this.callback = stringCallback;
        this.error = error;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                callback.onFailure(error);
                return;
            case 1:
                callback.onFailure(error);
                callback.onDone();
                return;
            case 2:
                callback.onFailure(error);
                callback.onDone();
                return;
            default:
                callback.onFailure(error);
                return;
        }
    }
}
