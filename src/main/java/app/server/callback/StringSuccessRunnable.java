/*
 * Defers delivery of a string result to IAdvListener.onSuccess, so a value produced elsewhere
 * reaches the listener only when the Runnable is run.
 */
package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.IAdvListener;

/**
 * Runnable that delivers a string to IAdvListener.onSuccess; both kinds behave the same.
 */
public final class StringSuccessRunnable implements Runnable {

    public final int kind;

    public final IAdvListener callback;

    /**
     * Passed through exactly as given to the constructor, with no null check.
     */
    public final String value;

    public StringSuccessRunnable(IAdvListener stringCallback, String str, int kind) {
        this.kind = kind;
        this.callback = stringCallback;
        this.value = str;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                callback.onSuccess(this.value);
                return;
            default:
                callback.onSuccess(this.value);
                return;
        }
    }
}
