/*
 * SQLite helper for a single report_event table that queues events by key, extra parameters and
 * timestamp under an autoincrement id. One shared instance is created lazily with double-checked
 * locking. open and release keep a reference count so the writable connection stays open while any
 * caller holds it and is closed when the count returns to zero. Callers must pair each open with
 * exactly one release.
 */
package adjust.init;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public final class EventDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_FILE = "adjust_v2.db";
    private static final int DATABASE_VERSION = 1;

    private static final String CREATE_TABLE_REPORT_EVENT = (new StringBuilder()).append("CREATE TABLE IF NOT EXISTS ").append("report_event").append(" (").append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT ,").append("event_key").append(" TEXT NOT NULL ,").append("event_extra_events").append(" TEXT ,").append("event_timestamp").append(" LONG)").toString();
    /* package */ static final String TABLE_ACTIVITY = "report_event";
    /* package */ static final String COLUMN_ID = "_id";
    /* package */ static final String COLUMN_KEY = "event_key";
    /* package */ static final String COLUMN_PARAMETERS = "event_extra_events";
    /* package */ static final String COLUMN_TIME = "event_timestamp";
    /**
     * volatile so the double-checked lock in getInstance cannot hand another thread a partly built
     * instance.
     */
    public static volatile EventDatabase instance;
    public final AtomicInteger openCount = new AtomicInteger(0);
    public SQLiteDatabase database;

    public EventDatabase(Application application) {
        super(application, DATABASE_FILE, null, DATABASE_VERSION);
    }

    public static EventDatabase getInstance(Application application) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase(application);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(CREATE_TABLE_REPORT_EVENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized SQLiteDatabase open() {
        try {
            // Also reopens when database is null, which covers an earlier open that failed: after
            // such a failure the count is already above 1, so checking for a count of 1 alone
            // would miss it.
            if (openCount.incrementAndGet() == 1 || database == null) {
                database = getWritableDatabase();
            }
        } catch (Exception e) {
            database = null;
            e.printStackTrace();
        }
        return database;
    }

    public synchronized void release() {
        if (openCount.decrementAndGet() == 0) {
            database.close();
            database = null;
        }
    }

    /**
     * Returns a persistent sequence starting at 1 and stores the next value; for example, a stored
     * 5 is returned and 6 is saved.
     */
    public static long nextEventCount() {
        PrefsCache prefsCache = AdjustStore.prefs;
        
        long value = prefsCache.prefs.getLong( "event_count", 1 );
        prefsCache.prefs.edit().putLong( "event_count", value + 1 ).apply();
        return value;
    }
}
