/*
 * Retrofit callback that turns a response into listener events and hands each event to
 * BackgroundExecutor as a runnable, instead of calling the listener directly. The mode picks the
 * request being handled: mode 0 parses a config response, and any other mode reads the "switch"
 * field of an API response. A transport failure posts only an error runnable, while a received
 * response posts a success or error runnable followed by a done runnable. Each runnable carries
 * its own mode number, so the receiving side can tell which request and which outcome it came
 * from.
 */
package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import com.jaltatia.themeiconchanger.base.datapipe.IAdvListener;
import app.threading.BackgroundExecutor;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RequestCallback implements Callback {
    public final int mode;
    public final IAdvListener target;

    public RequestCallback(IAdvListener stringCallback, int n) {
        this.mode = n;
        this.target = stringCallback;
    }

    @Override
    public final void onFailure(Call call, Throwable context) {
        switch (this.mode) {
            default: {
                // Every transport failure is wrapped with code 4096 and the throwable as its
                // cause; mode 0 tags the error runnable 1 and other modes tag it 2.
                ServerDataException serverDataException = AppUtils.newServerDataException(4096, "getAdvAttribute is throwable", context);
                BackgroundExecutor.post(new StringErrorRunnable(this.target, serverDataException, 2));
                return;
            }
            case 0: 
        }
        ServerDataException serverDataException = AppUtils.newServerDataException(4096, "getAdvAttribute is throwable", context);
        BackgroundExecutor.post(new StringErrorRunnable(this.target, serverDataException, 1));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int mode = this.mode;
        IAdvListener target = this.target;
        // Every path ends by posting a completion runnable, as a finally block would
        switch (mode) {
            case 0: {
                StringDoneRunnable doneRunnable;
                // Breaking out of this label skips the success completion and posts the failure
                // completion below it, so exactly one done runnable follows either outcome.
                bodyFailed: {
                    try {
                        try {
                            String body = AppUtils.parseConfigResponse(response);
                            BackgroundExecutor.post(new StringSuccessRunnable(target, body, 0));
                        } catch (ServerDataException e) {
                            BackgroundExecutor.post(new StringErrorRunnable(target, e, 0));
                            break bodyFailed;
                        }
                    } catch (Throwable e) {
                        BackgroundExecutor.post(new StringDoneRunnable(target, 2));
                        throw e;
                    }
                    doneRunnable = new StringDoneRunnable(target, 0);
                    BackgroundExecutor.post(doneRunnable);
                    return;
                }
                doneRunnable = new StringDoneRunnable(target, 1);
                BackgroundExecutor.post(doneRunnable);
                return;
            }
            default: {
                StringDoneRunnable doneRunnable;
                switchFailed: {
                    try {
                        try {
                            String value = AppUtils.parseApiResponse("switch", response);
                            BackgroundExecutor.post(new StringSuccessRunnable(target, value, 1));
                        } catch (ServerDataException e) {
                            BackgroundExecutor.post(new StringErrorRunnable(target, e, 3));
                            break switchFailed;
                        }
                    } catch (Throwable e) {
                        BackgroundExecutor.post(new StringDoneRunnable(target, 5));
                        throw e;
                    }
                    doneRunnable = new StringDoneRunnable(target, 3);
                    BackgroundExecutor.post(doneRunnable);
                    return;
                }
                doneRunnable = new StringDoneRunnable(target, 4);
                BackgroundExecutor.post(doneRunnable);
                return;
            }
        }
    }
}
