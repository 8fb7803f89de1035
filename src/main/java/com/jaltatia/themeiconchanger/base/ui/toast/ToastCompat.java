package com.jaltatia.themeiconchanger.base.ui.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * A toast with a custom view that survives a stale window token. On Android 7.1 (API 25) the
 * system adds the toast window after the app may have lost its token (for example when the main
 * thread was busy past the toast's timeout), and the resulting BadTokenException crashes the app;
 * there the view's context is wrapped so that the window manager it reaches drops that one
 * exception instead. Other releases need no wrapping.
 */
public final class ToastCompat extends Toast {

    private static final String TAG = "ToastCompat";

    private ToastCompat(Context context) {
        super(context);
    }

    public static ToastCompat makeText(Context context, View view, int duration) {
        ToastCompat toast = new ToastCompat(context);
        // The view must be set before wrapViewContext, which replaces the context held by that
        // view.
        toast.setView(view);
        toast.setDuration(duration);
        // The wrapping happens only on API 25. Every other release uses the toast as it is.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            wrapViewContext(view, toast);
        }
        return toast;
    }

    private static void wrapViewContext(View view, Toast toast) {
        try {
            // If the reflection fails, the failure is only logged and the toast keeps its own
            // context unwrapped.
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            // The wrapper is built around the view's current context, so every other context call
            // still reaches it.
            field.set(view, new SafeToastContext(view.getContext(), toast));
        } catch (Throwable e) {
            LogHelper.e(TAG, "cannot wrap the toast context: " + e);
        }
    }

    /**
     * The toast reads its window manager from the application context of its view.
     */
    private static final class SafeToastContext extends ContextWrapper {
        private final Toast toast;

        SafeToastContext(Context base, Toast toast) {
            super(base);
            this.toast = toast;
        }

        @Override
        public Context getApplicationContext() {
            // Each call returns a fresh wrapper around the real application context.
            return new WindowManagerContext(getBaseContext().getApplicationContext(), toast);
        }
    }

    private static final class WindowManagerContext extends ContextWrapper {
        private final Toast toast;

        WindowManagerContext(Context base, Toast toast) {
            super(base);
            this.toast = toast;
        }

        @Override
        public Object getSystemService(@NonNull String name) {
            // Only the window service is intercepted. Every other service comes from the base
            // context unchanged.
            if (Context.WINDOW_SERVICE.equals(name)) {
                return safeWindowManager((WindowManager) getBaseContext().getSystemService(name), toast);
            }
            return super.getSystemService(name);
        }
    }

    /**
     * The window manager of base, with addView dropping a BadTokenException; every other call goes
     * straight to base. A proxy, since WindowManager has more methods than the SDK shows.
     */
    private static WindowManager safeWindowManager(WindowManager base, Toast toast) {
        InvocationHandler handler = (proxy, method, args) -> {
            try {
                // Method.invoke wraps anything the real window manager throws in an
                // InvocationTargetException, which is unwrapped below.
                return method.invoke(base, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // Only a BadTokenException from addView is dropped. Because addView returns void,
                // a null return is what the caller expects.
                if (cause instanceof WindowManager.BadTokenException && "addView".equals(method.getName())) {
                    LogHelper.e(TAG, "toast dropped, bad window token: " + toast + " " + cause.getMessage());
                    return null;
                }
                // Every other exception is rethrown unwrapped, so callers see the window manager's
                // own exception type.
                throw cause;
            }
        };
        // The proxy implements only the WindowManager interface.
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, handler);
    }
}
