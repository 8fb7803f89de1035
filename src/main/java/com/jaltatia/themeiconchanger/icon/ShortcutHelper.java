/*
 * Creates a home-screen shortcut for an app component, with an icon loaded from a URL, and reports
 * SUCCESS, FAILED or NO_PERMISSION to a callback. installShortcut moves the work to a pool thread,
 * where Glide fetches the icon at the size ShortcutUtil.getIconMaxSize returns. When
 * needCheckCallbackToEnsurePermission holds, it registers a local receiver for a unique action and
 * starts a 250 ms timeout that reports NO_PERMISSION if it fires. Otherwise the result is reported
 * at once. Reports go through dispatchCallback, which posts them to the UI thread.
 */
package com.jaltatia.themeiconchanger.icon;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import com.jaltatia.themeiconchanger.receivers.SingleIconShortcutReceiver;
import com.jaltatia.themeiconchanger.tools.ShortcutUtil;
import com.jaltatia.themeiconchanger.tools.Size;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

@MainThread
public class ShortcutHelper {

    /**
     * 0 success; -1 install failed; -2 has no permission
     */
    public static int SUCCESS = 0;
    public static int FAILED = -1;
    public static int NO_PERMISSION = -2;

    /**
     * Prefix of the per-request broadcast action; a timestamp is appended so each request gets its
     * own filter.
     */
    private static String INSTALL_CALLBACK_ACTION = "com.jaltatia.themeiconchanger.icon.INSTALL_SHORTCUT_";

    private Context mContext;
    private InstallShortCallback mCallback;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the helper. Any message it receives reports NO_PERMISSION.
     */
    @SuppressLint("HandlerLeak")
    Handler mTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dispatchCallback(NO_PERMISSION);
        }
    };
    private InstallResultReceiver mBroadcastReceiver = new InstallResultReceiver(this);

    public ShortcutHelper(Context context, InstallShortCallback callback) {
        // The application context is stored so the helper does not keep the caller's context
        // alive.
        this.mContext = context.getApplicationContext();
        this.mCallback = callback;
    }

    /**
     * True only when the device model name is "vivo" and the permission check for INSTALL_SHORTCUT
     * returns 1; only then is a result broadcast awaited.
     */
    public static boolean needCheckCallbackToEnsurePermission(Context context) {
        return TextUtils.equals(DeviceModelManager.getModel().getDeviceName(), "vivo")
                && DeviceModelManager.getModel().checkPermission(context, "com.android.launcher.permission.INSTALL_SHORTCUT") == 1;
    }

    public void installShortcut(String label, String iconUrl, Size iconSize, final ComponentName intent, final boolean isAdaptive, String packageName) {
        // Runs on a pool thread because the Glide request below blocks until the bitmap is ready.
        ThreadPool.runOnPool(() -> doInstallShortcut(iconUrl, label, intent, isAdaptive, packageName));
    }

    void dispatchCallback(int result) {
        // Results can come from the pool thread or from the timeout handler, so the callback is
        // posted through ThreadPool.runOnUi.
        ThreadPool.runOnUi(() -> doDispatchCallback(result));
    }

    private void doDispatchCallback(int result) {
        if (mCallback != null) {
            mCallback.onInstallShortFinish(result);
        }
    }

    private void doInstallShortcut(final String iconUrl, final String label, final ComponentName intent, final boolean isAdaptive, String packageName) {
        Bitmap bitmap = null;
        try {
            Size size = ShortcutUtil.getIconMaxSize(this.mContext);
            // A blocking load with 20 px rounded corners and a centre crop that bypasses the
            // memory and disk caches. Any exception is swallowed and leaves bitmap null, which
            // later yields FAILED.
            bitmap = GlideApp.with(mContext).asBitmap()
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .load(iconUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .submit(size.getWidth(), size.getHeight())
                    .get();
        } catch (Exception ignored) {
        }
        Intent extraCallback = null;
        if (needCheckCallbackToEnsurePermission(mContext)) {
            String action = INSTALL_CALLBACK_ACTION + System.currentTimeMillis();
            extraCallback = new Intent(mContext, InstallResultReceiver.class);
            extraCallback.setAction(action);

            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                    mBroadcastReceiver,
                    new IntentFilter(action)
            );

            // Any earlier pending timeout is dropped before the 250 ms one starts.
            mTimeoutHandler.removeCallbacksAndMessages(null);
            mTimeoutHandler.sendEmptyMessageDelayed(0, 250);
        }
        // Without a bitmap, createShortCut is not attempted and the result is FAILED.
        boolean installSuccess = bitmap != null &&
                ShortcutUtil.createShortCut(mContext, label, bitmap, intent, SingleIconShortcutReceiver.class.getName(),
                        isAdaptive, extraCallback, packageName);
        // Only an accepted request on a checked device waits, for the broadcast or the 250 ms
        // timeout.
        if (installSuccess && extraCallback != null) {
            // 等待回调
        } else {
            // In every other case the timeout is cancelled and the receiver unregistered before
            // reporting, so no late NO_PERMISSION follows the result.
            mTimeoutHandler.removeCallbacksAndMessages(null);
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
            dispatchCallback(installSuccess ? SUCCESS : FAILED);
        }
    }

    public interface InstallShortCallback {
        void onInstallShortFinish(int code);
    }

}
