/*
 * Context wrapper whose getApplicationContext returns a WindowInterceptContext around the real
 * application context, so window service lookups made through it are redirected.
 */
package toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

public final class ToastContext extends ContextWrapper {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public ToastContext(Context base, Toast toast) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        return new WindowInterceptContext(this, getBaseContext().getApplicationContext());
    }
}
