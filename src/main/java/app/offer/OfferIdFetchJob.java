/*
 * Coroutine body that calls the server's getPreferentialPop endpoint and blocks until the response
 * arrives. It returns that response as parsed by AppUtils.parseApiResponse under the label
 * "getOfferId", or null if anything throws.
 */
package app.offer;

import kotlin.jvm.functions.Function2;

import app.util.AppUtils;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import kotlinx.coroutines.CoroutineScope;

import net.ellazo.ServerDataProvider;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OfferIdFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public OfferIdFetchJob(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new OfferIdFetchJob(continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance for the given continuation and runs it at once, so each launch
        // has its own state.
        return ((OfferIdFetchJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in on resume is rethrown before any network work starts.
        ResultKt.throwOnFailure(result);
        try {
            return AppUtils.parseApiResponse("getOfferId", ServerDataProvider.getServerDataApi().getPreferentialPop().execute());
        } catch (Exception e) {
            LogHelper.logError(DiscountInfoManager.TAG, "net", e);
            return null;
        }
    }
}
