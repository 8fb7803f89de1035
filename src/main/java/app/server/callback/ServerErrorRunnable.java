/*
 * Carries a ServerDataException to a CollectCallback when run. The kind decides whether the
 * exchange is also closed.
 */
package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import callback.CollectCallback;

/**
 * Posts an error to a CollectCallback. Kind 0 also calls onFinish; other kinds report the error
 * only.
 */
public final class ServerErrorRunnable implements Runnable {

    public final int kind;

    public final CollectCallback callback;

    public final ServerDataException error;

    public ServerErrorRunnable(CollectCallback callback, ServerDataException error, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // A caller that posts a non-zero kind must deliver onFinish separately, or the callback
        // never gets a closing call from this task.
        switch (this.kind) {
            case 0:
                callback.onFail(this.error);
                callback.onFinish();
                return;
            default:
                callback.onFail(this.error);
                return;
        }
    }
}
