package app.subscription;

import app.continuation.ContinuationType;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.result.UnitResult;

import net.ellazo.ServerDataProvider;

import okhttp3.ResponseBody;

/**
 * Fetches the product item list from the server.
 */
public final class OrderFetchJob extends xf.g_2 implements cg.p_2 {
    public OrderFetchJob(ContinuationType continuation) {
        super(2, continuation);
    }

    @Override
    public ContinuationType create(Object obj, ContinuationType continuation) {
        return new OrderFetchJob(continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return new OrderFetchJob((ContinuationType) obj2).invokeSuspend(UnitResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        eh.a_2.N(obj);
        try {
            // execute() blocks the calling thread until the response arrives.
            ResponseBody body = (ResponseBody) ServerDataProvider.getServerDataApi().getProductItems().execute().body();
            if (body != null) {
                return body.string();
            }
            // Returns null both for an empty body and for any failure, so callers cannot tell the
            // two apart.
            return null;
        } catch (Exception e) {
            LogHelper.error("GpPaySysManager_My", "err", e);
            return null;
        }
    }
}
