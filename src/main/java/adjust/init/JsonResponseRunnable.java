/*
 * Delivers a parsed JSON reply to the request's listener on the thread of the handler it is posted
 * to.
 */
package adjust.init;

import org.json.JSONObject;

public final class JsonResponseRunnable implements Runnable {
    public final int type;
    public final HttpRequestTask request;
    public final JSONObject json;

    public JsonResponseRunnable(HttpRequestTask httpRequestTask, JSONObject json, int type) {
        this.type = type;
        this.request = httpRequestTask;
        this.json = json;
    }

    @Override
    public final void run() {
        int requestType = this.type;
        JSONObject response = this.json;
        HttpRequestTask httpRequestTask = this.request;
        // Both branches call onSuccess with the same object, so the type recorded by JsonRequest
        // does not change the outcome.
        switch (requestType) {
            case 0:
                httpRequestTask.listener.onSuccess(response);
                return;
            default:
                httpRequestTask.listener.onSuccess(response);
                return;
        }
    }
}
