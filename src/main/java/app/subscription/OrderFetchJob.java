/*
 * A coroutine body that fetches product items from the server API with a blocking execute() call
 * and returns the response body as a string. A null body and any exception both yield null, and
 * exceptions are logged, so callers see failure only as a null result.
 */
package app.subscription;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import net.ellazo.ServerDataProvider;

import okhttp3.ResponseBody;

public final class OrderFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public OrderFetchJob(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new OrderFetchJob(continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // A fresh job is built from the continuation and run at once with Unit; the first argument
        // is ignored.
        return new OrderFetchJob((Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the coroutine is resumed with a failure result instead of making the
        // request.
        ResultKt.throwOnFailure(obj);
        try {
            ResponseBody body = (ResponseBody) ServerDataProvider.getServerDataApi().getProductItems().execute().body();
            if (body != null) {
                return body.string();
            }
            return null;
        } catch (Exception e) {
            LogHelper.error("GpPaySysManager_My", "err", e);
            return null;
        }
    }
}
