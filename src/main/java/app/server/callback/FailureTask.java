package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.IDaySignInfoListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

/**
 * Posts a day sign-in failure to its listener. Kind 0, a failed call, also closes the exchange
 * with onFinish; any other kind reports the error only, a completion task following it.
 */
public final class FailureTask implements Runnable {
    public final IDaySignInfoListener listener;
    public final ServerDataException error;
    public final int kind;

    public FailureTask(IDaySignInfoListener listener, ServerDataException error, int kind) {
        this.listener = listener;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // A failed call gets no completion task of its own, so onFinish follows onFail here.
            case 0:
                listener.onFail(this.error);
                listener.onFinish();
                return;
            default:
                // onFinish is left to the completion task that follows.
                listener.onFail(this.error);
                return;
        }
    }
}
