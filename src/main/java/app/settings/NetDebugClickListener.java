package app.settings;

import android.view.View;

import checks.ArgChecks;
import scope.ScopeProvider;

import com.jaltatia.themeiconchanger.debug.NetDebugActivity;

/**
 * Debug screen button listener; action 0 clears the theme, any other value sends the device click
 * request.
 */
public final class NetDebugClickListener implements View.OnClickListener {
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
                ArgChecks.checkParameter(netDebugActivity, "this$0");
                // Both branches start their work in the activity's scope, so it stops with that
                // scope.
                ArgChecks.launch(ScopeProvider.of(netDebugActivity), null, 0, new ClearThemeLauncher(null), 3);
                return;
            default:
                NetDebugActivity netDebugActivity2 = this.activity;
                int clickFlags = NetDebugActivity.DEFAULT_FLAGS;
                ArgChecks.checkParameter(netDebugActivity2, "this$0");
                ArgChecks.launch(ScopeProvider.of(netDebugActivity2), null, 0, new ClickDeviceLauncher(null), 3);
                return;
        }
    }
}
