package report;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adjust.init.AdjustCore;
import adjust.init.EventBatch;
import adjust.init.EventDatabase;
import adjust.init.HttpRequestTask;
import adjust.init.JsonRequest;
import adjust.init.NextConfigCallback;
import net.NetUtils;

/**
 * Uploads the events AdjustCore.trackEvent queued in report_event, oldest first, one batch at a
 * time. NextConfigCallback (kind 1) deletes the uploaded rows and calls report() again, or on a
 * failure posts reportTask for a later retry; either way it clears reportTime first.
 */
public final class EventReporter {
    /** Rows sent in one request. */
    private static final int BATCH_SIZE = 50;

    /** Start time of the upload in flight; 0 when none is, which is when report() may start one. */
    public static volatile long reportTime = 0L;

    /** Posted on handler() to retry after a failed upload. */
    public static final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            report();
        }
    };

    /**
     * Created on first use under the class lock; it always posts to the main looper.
     */
    private static Handler handler;

    private EventReporter() {
    }

    public static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Starts uploading the next batch unless one is already in flight. The rows are read and the
     * request is sent on the request executor, off the main thread.
     */
    public static void report() {
        synchronized (EventReporter.class) {
            // Checking and setting reportTime under the class lock lets only one caller start an
            // upload while another is in flight.
            if (reportTime != 0L) {
                return;
            }
            reportTime = System.currentTimeMillis();
        }
        // A retry posted after an earlier failure is dropped, since this call starts the upload
        // itself.
        handler().removeCallbacks(reportTask);
        HttpRequestTask.executor.execute(new Runnable() {
            @Override
            public void run() {
                List<EventBatch> batch = readBatch();
                if (batch.isEmpty()) {
                    // Nothing queued: reportTime goes back to 0 so the next report() can start,
                    // and no request is sent.
                    reportTime = 0L;
                    return;
                }
                JSONArray body = new JSONArray();
                List<Long> ids = new ArrayList<>();
                for (EventBatch event : batch) {
                    JSONObject item = new JSONObject();
                    try {
                        item.put("event", event.key);
                        item.put("timestamp", event.timestamp);
                        if (event.params != null) {
                            item.put("params", new JSONObject(event.params));
                        }
                        // gaid goes into every item, but only once it is known.
                        if (!TextUtils.isEmpty(AdjustCore.gaid)) {
                            item.put("gaid", AdjustCore.gaid);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An event that cannot be written stays out of both body and ids, so this
                        // upload does not delete its row.
                        continue;
                    }
                    body.put(item);
                    ids.add(event.rowId);
                }
                if (AdjustCore.config.debug) {
                    Log.i("Adjust_Sdk", "EventReporter report " + ids.size() + " events");
                }
                String url = NetUtils.signUrl(AdjustCore.application, AdjustCore.getBaseUrl() + "/report");
                // Kind 1 gives the callback exactly the row ids placed in body, for deletion after
                // a success.
                HttpRequestTask task = new HttpRequestTask(url, null, new NextConfigCallback(ids, 1));
                task.arrayParams = body;
                // Already on the executor: the POST runs here and posts its outcome to the task's
                // main-thread handler.
                new JsonRequest(task, 0).run();
            }
        });
    }

    /**
     * The oldest BATCH_SIZE rows of report_event; empty when there are none or the database
     * cannot be opened.
     */
    private static List<EventBatch> readBatch() {
        List<EventBatch> events = new ArrayList<>();
        EventDatabase database = EventDatabase.getInstance(AdjustCore.application);
        // Reading holds the database's monitor, so it does not interleave with other code
        // synchronizing on the same instance.
        synchronized (database) {
            SQLiteDatabase db = database.open();
            if (db == null) {
                return events;
            }
            Cursor cursor = null;
            try {
                cursor = db.query("report_event", null, null, null, null, null, "_id ASC",
                        String.valueOf(BATCH_SIZE));
                while (cursor.moveToNext()) {
                    long rowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    String key = cursor.getString(cursor.getColumnIndexOrThrow("event_key"));
                    String extra = cursor.getString(cursor.getColumnIndexOrThrow("event_extra_events"));
                    long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("event_timestamp"));
                    events.add(new EventBatch(parseParams(extra), key, rowId, timestamp));
                }
            } catch (Exception e) {
                // A failed query or read returns the rows read before the error.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // release() runs on every path once open() has succeeded, including when the query
                // throws.
                database.release();
            }
        }
        return events;
    }

    private static HashMap parseParams(String json) {
        if (TextUtils.isEmpty(json)) {
            // No params gives null, so the item carries no params key.
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                params.put(name, object.get(name));
            }
        } catch (JSONException e) {
            // Malformed JSON yields an empty map, so the item still carries an empty params
            // object.
            e.printStackTrace();
        }
        return params;
    }
}
