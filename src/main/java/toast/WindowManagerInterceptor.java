package toast;

import android.graphics.Region;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;

/**
 * The window manager a toast sees: every call goes to the real window manager, except that a
 * toast whose window token is no longer valid is dropped instead of crashing the app.
 */
public final class WindowManagerInterceptor implements WindowManager {
    private final ToastContext toastContext;
    private final WindowManager base;

    /**
     * base is the real window manager every call ends in.
     */
    public WindowManagerInterceptor(ToastContext toastContext, WindowManager base) {
        this.toastContext = toastContext;
        this.base = base;
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        try {
            base.addView(view, params);
        } catch (BadTokenException e) {
            LogHelper.e("WindowManagerInterceptor", "toast dropped, bad window token: " + e.getMessage());
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        base.updateViewLayout(view, params);
    }

    @Override
    public void removeView(View view) {
        base.removeView(view);
    }

    @Override
    public Display getDefaultDisplay() {
        return base.getDefaultDisplay();
    }

    @Override
    public void removeViewImmediate(View view) {
        base.removeViewImmediate(view);
    }

    @Override
    public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
        base.requestAppKeyboardShortcuts(receiver, deviceId);
    }

    @Override
    public Region getCurrentImeTouchRegion() {
        return base.getCurrentImeTouchRegion();
    }
}
