package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.IDaySignInfoListener;

/**
 * Closes a day sign-in exchange with onFinish; the kind only records how the response ended (0
 * success, 1 a server error, 2 an unexpected throwable) and every kind behaves the same.
 */
public final class SignInTask implements Runnable {
    public final IDaySignInfoListener listener;
    public final int kind;

    public SignInTask(IDaySignInfoListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind is ignored; every run gives exactly one onFinish.
        listener.onFinish();
    }
}
