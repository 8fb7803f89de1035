package androidx.recyclerview.widget;

import app.iconpack.ServerDataHandler;
import app.task.DispatchTask;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callbacks of the app; the id picks the owner and what an answer does.
 * <ul>
 * <li>1: IconPackManager's page of icon packs, reported to a ServerDataHandler. The "result" part of
 * a good answer goes to DispatchTask 18, which stores the packs and tells the list screens; a bad
 * answer or a network failure goes to handleError. dispatchResults always comes last, so the
 * screens stop their loading state either way.</li>
 * </ul>
 * Retrofit delivers these calls on the main thread.
 */
public final class t0_2 implements Callback<ResponseBody> {
    public final Object target;
    public final int id;

    public t0_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        switch (id) {
            case 1: {
                ServerDataHandler handler = (ServerDataHandler) target;
                try {
                    String data = ServerDataHelper.getResponseData("getIcons", response);
                    new DispatchTask(18, handler, data).run();
                } catch (ServerDataException e) {
                    handler.handleError(e);
                } finally {
                    handler.dispatchResults();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        switch (id) {
            case 1: {
                ServerDataHandler handler = (ServerDataHandler) target;
                handler.handleError(ServerDataHelper.createNetworkException("getIcons is throwable", t));
                handler.dispatchResults();
                return;
            }
            default:
                return;
        }
    }
}
