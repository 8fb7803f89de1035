/*
 * Wraps an IAdvListener.onFinish call in a Runnable, so the end of an exchange can be posted and
 * run later.
 */
package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.IAdvListener;

/**
 * Runnable that calls onFinish on a IAdvListener; all six kinds behave the same.
 */
public final class StringDoneRunnable implements Runnable {

    /**
     * Any int is accepted. Values 0 through 4 have their own branches and other values use
     * default, but all end in one onFinish call.
     */
    public final int kind;

    public final IAdvListener callback;

    public StringDoneRunnable(IAdvListener stringCallback, int kind) {
        this.kind = kind;
        this.callback = stringCallback;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                callback.onFinish();
                return;
            case 1:
                callback.onFinish();
                return;
            case 2:
                callback.onFinish();
                return;
            case 3:
                callback.onFinish();
                return;
            case 4:
                callback.onFinish();
                return;
            default:
                callback.onFinish();
                return;
        }
    }
}
