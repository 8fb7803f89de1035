/*
 * Routes the outcome of one Retrofit call to a typed listener. onResponse and onFailure are the
 * two entry points. Each calls success or fail and then finish, and these three helpers cast
 * listener to the interface that id selects. TAGS turns id into the request name used by
 * getResponseData and by the network error message.
 */
package androidx.constraintlayout.core;

import com.jaltatia.themeiconchanger.base.datapipe.ICategoryListener;
import com.jaltatia.themeiconchanger.base.datapipe.IIconListener;
import com.jaltatia.themeiconchanger.base.datapipe.IPostSignListener;
import com.jaltatia.themeiconchanger.base.datapipe.IProductIdListener;
import com.jaltatia.themeiconchanger.base.datapipe.IWallPaperCategoryListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the requests whose listeners share the onSuccess(String) /
 * onFail(ServerDataException) / onFinish() shape; id picks the request and the listener type:
 * 0 postSign (IPostSignListener), 1 getIcons (IIconListener), 2 getWallPaperCategory
 * (IWallPaperCategoryListener), 3 getCategory (ICategoryListener), 4 getProductIds
 * (IProductIdListener). Only the "result" part of a successful reply is passed on; onFinish
 * always comes last. A null listener drops the outcome.
 */
public final class d_2 implements Callback<ResponseBody> {

    /**
     * Indexed by id, so id must be 0 to 4; for example, id 2 reads "getWallPaperCategory". Any
     * other id fails at TAGS[id] before any listener is called.
     */
    private static final String[] TAGS = {"postSign", "getIcons", "getWallPaperCategory", "getCategory", "getProductIds"};

    /**
     * Cast again in each helper; a listener of the wrong type fails with ClassCastException at its
     * first callback.
     */
    public final Object listener;
    public final int id;

    public d_2(Object listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Checked before anything else, so without a listener the reply is never parsed.
        if (listener == null) {
            return;
        }
        try {
            // getResponseData returns the result part or throws ServerDataException for a bad
            // reply, in which case success is skipped and fail runs instead.
            success(ServerDataHelper.getResponseData(TAGS[id], response));
        } catch (ServerDataException e) {
            fail(e);
        } finally {
            // Being in finally, finish runs after success or fail, even if a listener callback
            // throws.
            finish();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener == null) {
            return;
        }
        // Wraps the transport error with a message such as "getIcons is throwable" for id 1, so
        // listeners only ever receive ServerDataException.
        fail(ServerDataHelper.createNetworkException(TAGS[id] + " is throwable", t));
        finish();
    }

    private void success(String data) {
        switch (id) {
            case 0:
                ((IPostSignListener) listener).onSuccess(data);
                break;
            case 1:
                ((IIconListener) listener).onSuccess(data);
                break;
            case 2:
                ((IWallPaperCategoryListener) listener).onSuccess(data);
                break;
            case 3:
                ((ICategoryListener) listener).onSuccess(data);
                break;
            // Only id 4 gets here, since any id above 4 has already failed at TAGS[id].
            default:
                ((IProductIdListener) listener).onSuccess(data);
                break;
        }
    }

    private void fail(ServerDataException e) {
        switch (id) {
            case 0:
                ((IPostSignListener) listener).onFail(e);
                break;
            case 1:
                ((IIconListener) listener).onFail(e);
                break;
            case 2:
                ((IWallPaperCategoryListener) listener).onFail(e);
                break;
            case 3:
                ((ICategoryListener) listener).onFail(e);
                break;
            default:
                ((IProductIdListener) listener).onFail(e);
                break;
        }
    }

    private void finish() {
        switch (id) {
            case 0:
                ((IPostSignListener) listener).onFinish();
                break;
            case 1:
                ((IIconListener) listener).onFinish();
                break;
            case 2:
                ((IWallPaperCategoryListener) listener).onFinish();
                break;
            case 3:
                ((ICategoryListener) listener).onFinish();
                break;
            default:
                ((IProductIdListener) listener).onFinish();
                break;
        }
    }
}
