/*
 * Reports a non-200 HTTP status to the request's listener when run by the request's handler.
 */
package adjust.init;

public final class NetworkErrorRunnable implements Runnable {
    public final int type;
    public final HttpRequestTask request;
    public final int responseCode;

    public NetworkErrorRunnable(HttpRequestTask requestTask, int responseCode, int type) {
        this.type = type;
        this.request = requestTask;
        this.responseCode = responseCode;
    }

    @Override
    public final void run() {
        int requestType = this.type;
        int code = this.responseCode;
        HttpRequestTask httpRequestTask = this.request;
        // Both branches pass the status code and the fixed message "Network Error" to onError,
        // whatever the type.
        switch (requestType) {
            case 0:
                httpRequestTask.listener.onError(code, "Network Error");
                return;
            default:
                httpRequestTask.listener.onError(code, "Network Error");
                return;
        }
    }
}
