package adjust.init;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One request to the reporting server: its url, the JSON body (params, or arrayParams when the
 * body is a list), and the listener that gets the outcome. A JsonRequest runs it on executor and
 * posts the outcome to handler, the main thread; clearing handler drops the outcome.
 */
public final class HttpRequestTask {
    /** Requests run here one at a time, off the main thread. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final String url;
    public final JSONObject params;
    /**
     * Not final: it is set after construction when the body is a list.
     */
    public JSONArray arrayParams;
    public final ResponseCallback listener;
    /**
     * Bound to the main looper, so a task can be built on any thread and still deliver its outcome
     * on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public HttpRequestTask(String url, JSONObject params, ResponseCallback listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }
}
