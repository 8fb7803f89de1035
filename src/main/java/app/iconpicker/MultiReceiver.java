/*
 * Serves several unrelated owners from one BroadcastReceiver, choosing the behaviour by kind and
 * casting target to the type that kind expects. Kind 0 clears a ShortcutSupport's pending work, 2
 * fires an IntentSender, 3 and 4 feed WorkManager constraint trackers, 7 and 8 reload preset
 * lists, and any other kind resets a step counter on time broadcasts. A kind paired with the wrong
 * target type throws ClassCastException when a broadcast arrives.
 */
package app.iconpicker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.threading.BackgroundExecutor;
import app.me.PresetsFragment;
import app.me.PresetsViewModel;
import app.me.WidgetSuitFragment;
import app.me.WidgetSuitViewModel;
import app.task.IntArgTask;
import widget.steps.StepSensorListener;
import kotlin.jvm.internal.Intrinsics;
import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;

import com.jaltatia.themeiconchanger.main.RunnableTask;

import java.util.ArrayList;

public final class MultiReceiver extends BroadcastReceiver {
    public int kind;
    public final Object target;

    /**
     * kind is already 0 from the delegated constructor, so the second assignment changes nothing.
     */
    public MultiReceiver(ShortcutSupport target) {
        this(target, 0);
        this.kind = 0;
    }

    public MultiReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                ShortcutSupport support = (ShortcutSupport) this.target;
                // A null token removes every pending callback and message on launcherHelper; then
                // shortcutInstaller is unregistered and follow-up work is posted to the background
                // executor.
                support.launcherHelper.removeCallbacksAndMessages(null);
                LocalBroadcastManager.getInstance(context).unregisterReceiver(support.shortcutInstaller);
                BackgroundExecutor.post(new IntArgTask(0, 8, support));
                return;
            case 2:
                // A SendIntentException is swallowed, so a failed send goes unreported.
                try {
                    ((IntentSender) this.target).sendIntent(context, 0, null, null, null);
                } catch (IntentSender.SendIntentException unused) {
                }
                return;
            case 3:
                // Null intents are ignored.
                if (intent != null) {
                    ((BroadcastReceiverConstraintTracker) this.target).onBroadcastReceive(context, intent);
                    return;
                }
                return;
            case 4:
                // Only connectivity-change broadcasts count; the tracker's state is replaced with
                // what getInitialState returns.
                if (intent != null && intent.getAction() != null && intent.getAction().equals(
                        "android.net.conn.CONNECTIVITY_CHANGE")) {
                    androidx.work.Logger.get().debug(androidx.work.Logger.tagWithPrefix("NetworkStateTracker"), "Network broadcast received");
                    NetworkStateTracker networkRequester = (NetworkStateTracker) this.target;
                    networkRequester.setState(networkRequester.getInitialState());
                    return;
                }
                return;
            case 7:
                PresetsViewModel vm = ((PresetsFragment) this.target).viewModel;
                // A fragment without a view model ignores the broadcast.
                if (vm != null) {
                    vm.loadPresets();
                    return;
                }
                return;
            case 8:
                // Null context or intent throws NullPointerException here.
                Intrinsics.checkNotNull(context, "context");
                Intrinsics.checkNotNull(intent, "intent");
                WidgetSuitViewModel vm2 = ((WidgetSuitFragment) this.target).viewModel;
                if (vm2 != null) {
                    androidx.lifecycle.MutableLiveData data = vm2.presets;
                    // Seeds an empty list so the LiveData holds a non-null value before the
                    // background task runs.
                    if (data.getValue() == null) {
                        data.setValue(new ArrayList<>());
                    }
                    BackgroundExecutor.execute(new RunnableTask(vm2, 3));
                    return;
                }
                return;
            default:
                // TIME_TICK arrives every minute and TIME_SET on a clock change, so both give
                // resetIfNewDay a chance to run; kinds 1, 5, 6 and any other unlisted kind end up
                // here.
                if ("android.intent.action.TIME_TICK".equals(intent.getAction()) || "android.intent.action.TIME_SET".equals(intent.getAction())) {
                    ((StepSensorListener) this.target).resetIfNewDay();
                    return;
                }
                return;
        }
    }
}
