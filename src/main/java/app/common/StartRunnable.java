/*
 * Calls onStart on the callback when run; kind is stored, but every value takes this same path.
 */
package app.common;

public final class StartRunnable implements Runnable {
    public final int kind;
    public final ImportCallback callback;

    public StartRunnable(ImportCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                this.callback.onStart();
                return;
        }
    }
}
