/*
 * Turns the exception from a failed import into an error code on an ImportCallback when run. A
 * cause whose message contains "encrypted" in any letter case gives 8194. A missing cause, a cause
 * with a null or empty message, or any other message gives 8197. Every kind value follows this one
 * path.
 */
package app.common;

import android.text.TextUtils;

public final class ErrorRunnable implements Runnable {
    public final int kind;
    public final Exception exception;
    public final ImportCallback callback;

    public ErrorRunnable(Exception exception, ImportCallback callback, int kind) {
        this.kind = kind;
        this.exception = exception;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                Exception e = this.exception;
                // The cause is null-checked before its message is read, and TextUtils.isEmpty
                // treats both null and "" as empty, so toLowerCase below never sees null.
                if ((e.getCause() == null) || (TextUtils.isEmpty(e.getCause().getMessage()))) {
                    this.callback.onError(8197);
                } else {
                    boolean containsMsg = e.getCause().getMessage().toLowerCase().contains("encrypted");
                    Exception e2 = this.exception;
                    if (containsMsg) {
                        String msg = e2.getMessage();
                        this.callback.onError(8194);
                    } else {
                        Exception e3 = this.exception;
                        String msg2 = e3.getMessage();
                        this.callback.onError(8197);
                    }
                }
                return;
        }
    }
}
