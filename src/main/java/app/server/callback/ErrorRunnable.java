/*
 * Runnable that delivers a stored ServerDataException to a sign listener's onFail; mode 0 then
 * also calls onFinish, while any other mode reports only the failure.
 */
package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import com.jaltatia.themeiconchanger.base.datapipe.IPostSignListener;

public final class ErrorRunnable implements Runnable {
    public final int mode;
    public final IPostSignListener listener;
    public final ServerDataException error;

    public ErrorRunnable(IPostSignListener signInCallback, ServerDataException serverDataException, int n) {
        this.mode = n;
        this.listener = signInCallback;
        this.error = serverDataException;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                this.listener.onFail(this.error);
                return;
            }
            // Mode 0 falls out of the switch so that the error and then the finish both reach the
            // listener, in that order.
            case 0: 
        }
        this.listener.onFail(this.error);
        this.listener.onFinish();
    }
}
