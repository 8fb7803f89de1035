package adjust.init;

/**
 * Reports a request that failed before any answer could be read (connection, timeout or a body
 * that is not JSON) to the listener on the handler's thread. There is no HTTP status, so the code
 * is -1 and the message is the exception's.
 */
public final class FailureRunnable implements Runnable {
    public final int type;
    public final HttpRequestTask request;
    public final Exception error;

    public FailureRunnable(HttpRequestTask requestTask, Exception error, int type) {
        this.type = type;
        this.request = requestTask;
        this.error = error;
    }

    @Override
    public final void run() {
        // String.valueOf turns a null exception message into "null", so the listener never
        // receives a null message.
        request.listener.onError(-1, String.valueOf(error.getMessage()));
    }
}
