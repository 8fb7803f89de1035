package app.iconpicker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.billing.ProductDetailsParamsBuilder;
import app.cache.CacheManager;
import app.threading.BackgroundExecutor;
import app.me.PresetsFragment;
import app.me.PresetsViewModel;
import app.me.WidgetSuitFragment;
import app.me.WidgetSuitViewModel;
import app.network.ConnectivityMonitor;
import app.result.ResultHandler;
import app.result.ResultHolder;
import app.visibility.DeviceLockController;
import app.task.IntArgTask;
import widget.steps.StepSensorListener;
import kotlin.jvm.internal.Intrinsics;
import app.work.IntentHandler;
import app.work.NetworkRequester;

import com.jaltatia.themeiconchanger.main.RunnableTask;

import java.util.ArrayList;

/**
 * One receiver class serving many targets; kind decides how target is cast and what a broadcast
 * does, so kind and target's type must match.
 */
public final class MultiReceiver extends BroadcastReceiver {
    public int kind;
    public final Object target;

    public MultiReceiver(ShortcutSupport target) {
        // The one-argument form always means the shortcut case, kind 0.
        this(target, 0);
        this.kind = 0;
    }

    public MultiReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isScreenOff;
        switch (this.kind) {
            case 0:
                ShortcutSupport support = (ShortcutSupport) this.target;
                // Clears pending launcher work and unregisters the installer before posting the
                // follow-up task in the background.
                support.launcherHelper.removeCallbacksAndMessages(null);
                LocalBroadcastManager.getInstance(context).unregisterReceiver(support.shortcutInstaller);
                BackgroundExecutor.post(new IntArgTask(0, 8, support));
                return;
            case 1:
                ResultHolder holder = (ResultHolder) (ResultHandler) this.target;
                // Both modes do the same thing and apply true.
                switch (holder.mode) {
                    case 0:
                        holder.sink.apply(true);
                        return;
                    default:
                        holder.sink.apply(true);
                        return;
                }
            case 2:
                try {
                    ((IntentSender) this.target).sendIntent(context, 0, null, null, null);
                } catch (IntentSender.SendIntentException unused) {
                }
                return;
            case 3:
                if (intent != null) {
                    ((IntentHandler) this.target).handle(intent);
                    return;
                }
                return;
            case 4:
                // Reacts only to the connectivity change action; other intents are dropped.
                if (intent != null && intent.getAction() != null && intent.getAction().equals(
                        "android.net.conn.CONNECTIVITY_CHANGE")) {
                    androidx.work.t_2.g().e(NetworkRequester.TAG, "Network broadcast received");
                    NetworkRequester networkRequester = (NetworkRequester) this.target;
                    networkRequester.onNetworkChanged(networkRequester.getState());
                    return;
                }
                return;
            case 5:
                // Stores the new state first and acts only when it actually changed.
                boolean wasConnected = ((ConnectivityMonitor) this.target).connected;
                ConnectivityMonitor monitor = (ConnectivityMonitor) this.target;
                monitor.connected = ConnectivityMonitor.isNetworkConnected(context);
                if (wasConnected != ((ConnectivityMonitor) this.target).connected) {
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + ((ConnectivityMonitor) this.target).connected);
                    }
                    ConnectivityMonitor cm = (ConnectivityMonitor) this.target;
                    ProductDetailsParamsBuilder listener = cm.builder;
                    // On reconnect the cache is cleared while holding the lock on the Glide
                    // object; a disconnect does nothing more.
                    if (cm.connected) {
                        com.bumptech.glide.h_2 rm = (com.bumptech.glide.h_2) listener.glide;
                        synchronized (rm) {
                            CacheManager huc = (CacheManager) listener.cache;
                            huc.clear();
                        }
                    } else {
                        listener.getClass();
                    }
                }
                return;
            case 6:
                // Only screen on and off matter; updateLockState receives the old flags before
                // state is updated. A null intent or action would throw here.
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    isScreenOff = true;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    isScreenOff = false;
                } else {
                    return;
                }
                ((DeviceLockController) this.target).updateLockState(isScreenOff, ((DeviceLockController) this.target).keyguardLocked);
                ((DeviceLockController) this.target).deviceLocked = isScreenOff;
                return;
            case 7:
                // Presets reload only if the fragment already has its view model.
                PresetsViewModel vm = ((PresetsFragment) this.target).viewModel;
                if (vm != null) {
                    vm.loadPresets();
                    return;
                }
                return;
            case 8:
                Intrinsics.checkNotNull(context, "context");
                Intrinsics.checkNotNull(intent, "intent");
                WidgetSuitViewModel vm2 = ((WidgetSuitFragment) this.target).viewModel;
                if (vm2 != null) {
                    androidx.lifecycle.MutableLiveData data = vm2.presets;
                    // Starts with an empty list so observers get a value before the background
                    // task fills it.
                    if (data.getValue() == null) {
                        data.setValue(new ArrayList<>());
                    }
                    BackgroundExecutor.execute(new RunnableTask(vm2, 3));
                    return;
                }
                return;
            default:
                // Clock ticks and time changes both notify the target.
                if ("android.intent.action.TIME_TICK".equals(intent.getAction()) || "android.intent.action.TIME_SET".equals(intent.getAction())) {
                    ((StepSensorListener) this.target).resetIfNewDay();
                    return;
                }
                return;
        }
    }
}
