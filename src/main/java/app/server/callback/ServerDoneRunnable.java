/*
 * Wraps an ICategoryListener.onFinish call in a Runnable, so the end of a category request can be
 * posted and run later by whichever thread executes it.
 */
package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.ICategoryListener;

/**
 * Runnable that calls onFinish on a ICategoryListener; every kind behaves the same.
 */
public final class ServerDoneRunnable implements Runnable {

    public final int kind;

    /**
     * Called without a null check, so a null listener fails only when run executes, not at
     * construction.
     */
    public final ICategoryListener callback;

    public ServerDoneRunnable(ICategoryListener dataCallback, int kind) {
        this.kind = kind;
        this.callback = dataCallback;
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
            default:
                callback.onFinish();
                return;
        }
    }
}
