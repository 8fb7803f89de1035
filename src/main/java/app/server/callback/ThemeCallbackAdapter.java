package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import app.util.AppUtils;

import app.threading.BackgroundExecutor;

import runner.ThemeResponseTask;

import app.libraries.SignInCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for theme lists; kind is forwarded unchanged to every task it queues.
 */
public final class ThemeCallbackAdapter implements Callback {

    public final SignInCallback target;

    public final int kind;

    public ThemeCallbackAdapter(SignInCallback target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // Failures use error variant 0, which reports the error and calls refreshLoadState in one
        // task.
        ServerDataException error = AppUtils.newServerDataException(4096, "getThemes is throwable", th);
        BackgroundExecutor.post(new ThemeErrorRunnable(this.target, this.kind, error, 0));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // the completion task's variant records how the response ended
        boolean failed = false;
        try {
            try {
                String result = AppUtils.parseApiResponse("getThemes", response);
                BackgroundExecutor.post(new ThemeResponseTask(this.target, this.kind, result, 4));
            } catch (ServerDataException e) {
                // Error variant 1 reports only; refreshLoadState comes from the completion task below.
                BackgroundExecutor.post(new ThemeErrorRunnable(this.target, this.kind, e, 1));
                failed = true;
            }
        } catch (Throwable th) {
            // Completion variant 2 is queued before rethrowing so refreshLoadState still runs.
            BackgroundExecutor.post(new ThemeDoneRunnable(this.target, this.kind, 2));
            throw th;
        }
        // Completion variant 0 follows success, 1 follows a ServerDataException.
        BackgroundExecutor.post(new ThemeDoneRunnable(this.target, this.kind, failed ? 1 : 0));
    }
}
