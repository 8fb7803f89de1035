/*
 * Stand-in: the news and ad library lib.compact.core is not served to this build.
 * The library's event upload is not there; events are only logged.
 */
package lib.compact.core.ad;

import android.util.Log;

import org.json.JSONObject;

public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String event, JSONObject params) {
        Log.d("EventReporter", event + " " + params);
    }
}
