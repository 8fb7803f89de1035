/*
 * When run, reports a failed import to the callback with error code 8196, whatever kind holds. It
 * first reads the mi_import_failed string from the context's resources, so the context must still
 * be usable then.
 */
package app.common;

import android.content.Context;

import com.jaltatia.themeiconchanger.R;

public final class ImportFailedRunnable implements Runnable {
    public final int kind;
    public final ImportCallback callback;
    public final Context context;

    public ImportFailedRunnable(ImportCallback callback, Context context, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                Context context = this.context;
                String message = context.getResources().getString(R.string.mi_import_failed);
                this.callback.onError(8196);
                return;
        }
    }
}
