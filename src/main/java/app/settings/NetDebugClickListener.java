/*
 * Handles clicks on the two server-debug buttons of the network debug screen. Action 0 starts
 * ClearThemeLauncher, and any other value starts ClickDeviceLauncher. Each launcher runs in the
 * activity's lifecycle scope and then starts its own network request on the IO dispatcher.
 */
package app.settings;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;

import com.jaltatia.themeiconchanger.debug.NetDebugActivity;

public final class NetDebugClickListener implements View.OnClickListener {
    /**
     * Picks which launcher the click starts: 0 clears the activity record, and any other value
     * unbinds the device.
     */
    public final int action;
    public final NetDebugActivity activity;

    public NetDebugClickListener(NetDebugActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                NetDebugActivity netDebugActivity = this.activity;
                int clearFlags = NetDebugActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(netDebugActivity, "this$0");
                // Launching in the lifecycle scope makes the launcher, and the IO child it starts,
                // children of the activity's scope, so destroying the activity cancels them. The
                // continuation is null because create binds a new one.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(netDebugActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearThemeLauncher(null));
                return;
            default:
                NetDebugActivity netDebugActivity2 = this.activity;
                int clickFlags = NetDebugActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(netDebugActivity2, "this$0");
                // Same launch path as action 0, but the child request is an unbind call instead of
                // a clear call.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(netDebugActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClickDeviceLauncher(null));
                return;
        }
    }
}
