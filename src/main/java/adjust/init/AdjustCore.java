package adjust.init;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.me.TrackingFailureListener;

/**
 * Static entry point of the reporting and Adjust module. init() keeps the settings and starts the
 * background set-up (task 15 of androidx.activity.b_2); events are queued in EventDatabase for
 * EventReporter to upload; Adjust itself is started only by startInit(), when one of the init
 * managers decides the user qualifies.
 */
public final class AdjustCore {
    /** Server that answers /tinit, /tnext, /arpu and /ibu. */
    private static final String BASE_URL = System.getProperty("server.url", "https://api.example/") + "adjust";

    /** Settings given to init(); null until then. */
    public static BillingFlowParamsBuilder config;

    /**
     * Set by init(). The other methods read it, so they assume init() has run.
     */
    public static Application application;

    public static String appKey;

    /** Google advertising id, read on the background thread by the set-up task. */
    public static volatile String gaid;

    /** Set by the set-up task once the advertising id lookup has finished. */
    public static volatile boolean initialized = false;

    /** Set once startInit has handed a config to the Adjust SDK. */
    public static volatile boolean configReady = false;

    /** Callbacks waiting for the outcome of an Adjust event, keyed by event token. */
    public static final Map<String, Object> eventCallbacks = new ConcurrentHashMap<>();

    /** Database writes and the set-up task run here, off the main thread, one at a time. */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * The class has only static members and is never instantiated.
     */
    private AdjustCore() {
    }

    public static void init(Application app, BillingFlowParamsBuilder builder) {
        application = app;
        config = builder;
        // Kept from the settings; startInit passes Adjust the server's initConfig.appKey instead.
        appKey = builder.appKey;
        app.registerActivityLifecycleCallbacks(new LifecycleTracker());
        // The set-up task blocks on the advertising id lookup.
        worker.execute(new androidx.activity.b_2(app, 15));
    }

    public static boolean isEnabled() {
        // Also false before init() has run.
        return config != null && config.enabled;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static long getInstallTime() {
        try {
            // Returns 0 when the package lookup fails.
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Time of the last init config request, stored by InitConfigManager.fetchInitConfig.
     */
    public static long getLastConfigTime() {
        // Returns 0 when no init config has been fetched yet.
        return AdjustStore.prefs.prefs.getLong("k_icfldtm", 0L);
    }

    /**
     * Starts the Adjust SDK with the app token from the server's init config.
     */
    public static void startInit(InitConfig initConfig) {
        // Debug settings report to Adjust's sandbox environment; all others report to production.
        String environment = config.debug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig adjustConfig = new AdjustConfig(application, initConfig.appKey, environment);
        if (config.debug) {
            adjustConfig.setLogLevel(LogLevel.VERBOSE);
            Log.e("Adjust_Sdk", "AdjustCore startInit appKey = " + initConfig.appKey);
        }
        TrackingFailureListener failureListener = new TrackingFailureListener();
        // One listener serves both event and session failures.
        adjustConfig.setOnEventTrackingFailedListener(failureListener);
        adjustConfig.setOnSessionTrackingFailedListener(failureListener);
        Adjust.onCreate(adjustConfig);
        // Set only after Adjust.onCreate has returned.
        configReady = true;
    }

    /**
     * Marks the event as happened. If it is the event the stored init config waits for, the first
     * init runs now (the config may have arrived before the event did).
     */
    public static void onEvent(String event) {
        // A null or empty event is neither stored nor checked against the init config.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        AdjustStore.markEventHappened(event);
        InitConfig initConfig = AdjustStore.loadInitConfig();
        if (initConfig != null && event.equals(initConfig.init)) {
            if (config.debug) {
                Log.e("Adjust_Sdk", "AdjustCore onEvent 命中初始化事件 " + event);
            }
            InitConfigManager.handleInit(initConfig);
        }
    }

    /**
     * Queues the event with its parameters (may be null) in report_event for EventReporter to
     * upload, then hands it to onEvent.
     */
    public static void trackEvent(final String event, final Map params) {
        if (config.debug) {
            Log.e("Adjust_Sdk", "AdjustCore trackEvent event = " + event + ", params = " + params);
        }
        // The time is taken when the event is tracked, not when the worker writes the row.
        final long timestamp = System.currentTimeMillis();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                EventDatabase database = EventDatabase.getInstance(application);
                // Locks the shared instance so this open/release pair cannot interleave with other
                // code that locks the same instance.
                synchronized (database) {
                    SQLiteDatabase db = database.open();
                    // If the database cannot be opened, the event is not stored, but onEvent below
                    // still sees it.
                    if (db == null) {
                        return;
                    }
                    try {
                        ContentValues values = new ContentValues();
                        values.put(EventDatabase.COLUMN_KEY, event);
                        if (params != null) {
                            values.put(EventDatabase.COLUMN_PARAMETERS, new JSONObject(params).toString());
                        }
                        values.put(EventDatabase.COLUMN_TIME, timestamp);
                        db.insert(EventDatabase.TABLE_ACTIVITY, null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Released even when building the row or the insert throws.
                        database.release();
                    }
                }
            }
        });
        // Runs on the caller's thread, so it may run before the row is written.
        onEvent(event);
    }
}
