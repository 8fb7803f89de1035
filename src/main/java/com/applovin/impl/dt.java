package com.applovin.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.receivers.SingleIconShortcutReceiver;
import com.jaltatia.themeiconchanger.tools.ShortcutUtil;
import com.jaltatia.themeiconchanger.tools.Size;

import app.iconpicker.MultiReceiver;
import app.iconpicker.ShortcutSupport;
import app.task.IntArgTask;
import app.threading.BackgroundExecutor;

/**
 * Pins one launcher shortcut for a ShortcutSupport; run off the main thread, since the icon is
 * loaded with a blocking Glide call. The result reaches the support's listener on the main thread:
 * 0 done, -1 failed, -2 no permission.
 * <p>
 * Where the launcher's answer has to be confirmed (ShortcutSupport.canInstallShortcut), the
 * shortcut carries a callback intent: the support's receiver is registered for it and its timeout
 * handler gets 250 ms. If the broadcast comes, the receiver reports 0; if not, the handler reports
 * -2. Otherwise the result is reported at once.
 */
public final class dt implements Runnable {
    private static final String INSTALL_CALLBACK_ACTION = "com.jaltatia.themeiconchanger.icon.INSTALL_SHORTCUT_";

    private final ShortcutSupport support;
    private final String iconPath;
    private final String label;
    private final ComponentName component;
    private final boolean allowSameLabel;
    private final String from;

    public dt(ShortcutSupport support, String iconPath, String label, ComponentName component, boolean allowSameLabel, String from) {
        this.support = support;
        this.iconPath = iconPath;
        this.label = label;
        this.component = component;
        this.allowSameLabel = allowSameLabel;
        this.from = from;
    }

    @Override
    public void run() {
        // The application context, so this task never holds on to an activity.
        Context context = support.appContext;
        Bitmap bitmap = null;
        try {
            Size size = ShortcutUtil.getIconMaxSize(context);
            // A failed load leaves bitmap null, which is reported as a failure.
            bitmap = GlideApp.with(context).asBitmap()
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .load(iconPath)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .submit(size.getWidth(), size.getHeight())
                    .get();
        } catch (Exception ignored) {
        }
        Intent callbackIntent = null;
        if (ShortcutSupport.canInstallShortcut(context)) {
            // Each request gets its own action, so an old answer cannot be taken for this one.
            String action = INSTALL_CALLBACK_ACTION + System.currentTimeMillis();
            callbackIntent = new Intent(context, MultiReceiver.class);
            callbackIntent.setAction(action);
            LocalBroadcastManager.getInstance(context).registerReceiver(support.shortcutInstaller, new IntentFilter(action));
            // Clears an earlier request's pending timeout, so only this request's 250 ms count.
            support.launcherHelper.removeCallbacksAndMessages(null);
            support.launcherHelper.sendEmptyMessageDelayed(0, 250L);
        }
        // A null bitmap skips createShortCut and is reported as -1.
        boolean installed = bitmap != null && ShortcutUtil.createShortCut(context, label, bitmap, component,
                SingleIconShortcutReceiver.class.getName(), allowSameLabel, callbackIntent, from);
        if (installed && callbackIntent != null) {
            // The receiver or the timeout reports the result.
            return;
        }
        // Reached on failure or when there is no callback intent; the timeout and receiver are
        // dropped so they cannot report a second time.
        support.launcherHelper.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(support.shortcutInstaller);
        // 0 when installed without confirmation, -1 otherwise.
        BackgroundExecutor.runOnMain(new IntArgTask(installed ? 0 : -1, 8, support));
    }
}
