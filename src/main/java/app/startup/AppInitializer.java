package app.startup;

import android.app.UiModeManager;
import android.content.Context;
import android.content.IntentFilter;
import android.view.WindowManager;

import app.db.schema.DbHolder;
import app.iconpicker.MultiReceiver;
import com.jaltatia.themeiconchanger.MyICONConfig;

import androidx.core.util.Preconditions;

import config.ConfigManager;

import display.DisplayHolder;
import display.HdmiAudioReceiver;

import java.lang.ref.WeakReference;

import lifecycle.AppStateMonitor;
import lifecycle.FocusMonitor;
import lifecycle.ForegroundStateNotifier;

import screen.ScreenInfo;

import app.visibility.DeviceLockController;
import app.visibility.UserActivityTracker;
import app.visibility.WindowFocusState;

import uimode.UiModeState;

import uistate.UiModeHolder;

/**
 * One instance per mode. Mode 0 wires the primary holders (ConfigManager.primary, FocusMonitor,
 * UiModeState, DisplayHolder, DbHolder.primary, ForegroundStateNotifier). Any other mode wires the
 * secondary set and also watches screen on/off for DeviceLockController.
 */
public final class AppInitializer {

    public AppInitializer(int i) {
        mode = i;
    }

    /**
     * Lazily creates the shared instance, always with mode 2, so it always takes the secondary
     * path in init. The lock is the MyICONConfig class object, so any other code synchronizing on
     * that class contends with this.
     */
    public static AppInitializer getInstance() {
        if (instance == null) {
            synchronized (MyICONConfig.class) {
                if (instance == null) {
                    instance = new AppInitializer(2);
                }
            }
        }
        return instance;
    }

    /**
     * Runs at most once per instance. The initialized flag is set before any wiring, so later
     * calls return after the null check alone. A call that throws partway still counts as
     * initialized.
     */
    public final void init(Context context) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                switch (mode) {
                    case 0:
                        Preconditions.checkNotNull(context, "Application Context cannot be null");
                        break;
                    default:
                        Preconditions.checkNotNull(context, "Application Context cannot be null");
                        break;
                }
                if (!isInitialized()) {
                    switch (mode) {
                        case 0:
                            initialized = true;
                            break;
                        default:
                            initialized = true;
                            break;
                    }

                    ConfigManager.primary().init(context);
                    FocusMonitor.instance.register(context);
                    if (context != null) {
                        UiModeState.uiModeManager = (UiModeManager) context.getSystemService("uimode");
                    }
                    if (context != null) {
                        DisplayHolder.density = context.getResources().getDisplayMetrics().density;
                        DisplayHolder.windowManager = (WindowManager) context.getSystemService("window");
                    }

                    // Each mode registers its own HDMI_AUDIO_PLUG receiver, tagged 0 here and 1 in
                    // the secondary branch.
                    context.registerReceiver(new HdmiAudioReceiver(0),
                            new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));

                    // Only the application context is stored, so a long-lived holder never keeps a
                    // passed-in Activity reachable.
                    DbHolder.primary.context = context.getApplicationContext();
                    ForegroundStateNotifier notifier = ForegroundStateNotifier.DEFAULT;
                    // DEFAULT is static and shared, so the started flag keeps its monitor from
                    // being initialized and started twice.
                    if (!notifier.started) {
                        AppStateMonitor monitor = notifier.monitor;
                        monitor.init(context);
                        // The listener is attached before start(). The current active value is
                        // copied afterwards, so the notifier has a state even if start() reports
                        // no change.
                        monitor.listener = notifier;
                        monitor.start();
                        boolean active;
                        switch (monitor.kind) {
                            case 0:
                                active = monitor.active;
                                break;
                            default:
                                active = monitor.active;
                                break;
                        }
                        notifier.active = active;
                        notifier.started = true;
                    }
                }
                return;
            default:
                switch (mode) {
                    case 0:
                        Preconditions.checkNotNull(context, "Application Context cannot be null");
                        break;
                    default:
                        Preconditions.checkNotNull(context, "Application Context cannot be null");
                        break;
                }
                if (!isInitialized()) {
                    switch (mode) {
                        case 0:
                            initialized = true;
                            break;
                        default:
                            initialized = true;
                            break;
                    }

                    ConfigManager.secondary().init(context);
                    WindowFocusState.instance.register(context);
                    if (context != null) {
                        UiModeHolder.uiModeManager = (UiModeManager) context.getSystemService("uimode");
                    }
                    if (context != null) {
                        ScreenInfo.density = context.getResources().getDisplayMetrics().density;
                        ScreenInfo.windowManager = (WindowManager) context.getSystemService("window");
                    }

                    context.registerReceiver(new HdmiAudioReceiver(1),
                            new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));

                    // Same sequence as the primary branch, against the secondary holders and
                    // UserActivityTracker.DEFAULT.
                    DbHolder.secondary.context = context.getApplicationContext();
                    UserActivityTracker tracker = UserActivityTracker.DEFAULT;
                    if (!tracker.started) {
                        AppStateMonitor monitor = tracker.monitor;
                        monitor.init(context);
                        monitor.listener = tracker;
                        monitor.start();
                        boolean active;
                        switch (monitor.kind) {
                            case 0:
                                active = monitor.active;
                                break;
                            default:
                                active = monitor.active;
                                break;
                        }
                        tracker.active = active;
                        tracker.started = true;
                    }

                    DeviceLockController controller = DeviceLockController.instance;
                    // Only a weak reference is kept, so the controller does not keep the context
                    // reachable.
                    controller.contextRef = new WeakReference<>(context);
                    // SCREEN_OFF and SCREEN_ON share one receiver. MultiReceiver tag 6 routes both
                    // to the controller.
                    IntentFilter screenFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
                    screenFilter.addAction("android.intent.action.SCREEN_ON");
                    context.registerReceiver(new MultiReceiver(controller, 6), screenFilter);
                }
                return;
        }
    }

    public final boolean isInitialized() {
        switch (mode) {
            case 0:
                return initialized;
            default:
                return initialized;
        }
    }

    public static AppInitializer instance;

    public boolean initialized;

    public final int mode;
}
