/*
 * Runnable that reports completion to a sign listener: run calls onFinish exactly once, and the
 * stored mode only picks which switch branch makes that call.
 */
package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.IPostSignListener;

public final class CompleteRunnable implements Runnable {
    public final int mode;
    public final IPostSignListener listener;

    public CompleteRunnable(IPostSignListener signInCallback, int n) {
        this.mode = n;
        this.listener = signInCallback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                this.listener.onFinish();
                return;
            }
            case 1: 
        }
        this.listener.onFinish();
    }
}
