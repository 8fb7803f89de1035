/*
 * Application-context wrapper that answers WINDOW_SERVICE lookups with a WindowManagerInterceptor,
 * built from the real WindowManager and the owning ToastContext, and passes every other service
 * name to the base context.
 */
package toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

public final class WindowInterceptContext extends ContextWrapper {
    public final ToastContext toastContext;
    public WindowInterceptContext(ToastContext toastContext, Context base) {
        super(base);
        this.toastContext = toastContext;
    }

    @Override
    public Object getSystemService(String name) {
        if (WINDOW_SERVICE.equals(name)) {
            WindowManager wm = (WindowManager) getBaseContext().getSystemService(name);
            return new WindowManagerInterceptor(toastContext, wm);
        }
        return super.getSystemService(name);
    }
}
