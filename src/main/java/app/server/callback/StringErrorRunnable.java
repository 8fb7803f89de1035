package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import com.jaltatia.themeiconchanger.base.datapipe.IAdvListener;

/**
 * Posts a failure to a IAdvListener. Kinds 1 and 2 also call onFinish; kind 0 and any other kind
 * report failure only, so the caller must close the exchange.
 */
public final class StringErrorRunnable implements Runnable {

    public final int kind;

    public final IAdvListener callback;

    public final ServerDataException error;

    public StringErrorRunnable(IAdvListener stringCallback, ServerDataException error, int kind) {
        this.kind = kind;
        this.callback = stringCallback;
        this.error = error;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                callback.onFail(error);
                return;
            case 1:
                callback.onFail(error);
                callback.onFinish();
                return;
            case 2:
                callback.onFail(error);
                callback.onFinish();
                return;
            default:
                callback.onFail(error);
                return;
        }
    }
}
