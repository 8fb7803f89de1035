package app.offer;

import cg.p_2;

import utils.AppUtils;

import logging.Logger;

import coroutines.CoroutineScopeHolder;

import net.ellazo.ServerDataProvider;

import results.UnitResult;

import continuations.ContinuationType;

import suspension.SuspendBlock;

/**
 * Suspendable block that fetches the current offer id, returning null when the call fails.
 */
public final class OfferIdFetchJob extends SuspendBlock implements p_2 {
    public OfferIdFetchJob(ContinuationType continuation) {
        super(2, continuation);
    }

    @Override
    public final ContinuationType create(Object value, ContinuationType continuation) {
        return new OfferIdFetchJob(continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((OfferIdFetchJob) create((CoroutineScopeHolder) scope, (ContinuationType) continuation)).invokeSuspend(UnitResult.VALUE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        eh.a_2.N(result);
        try {
            // The body is extracted under the "getOfferId" label; execute() blocks, so this runs
            // off the main thread.
            return AppUtils.extractBody("getOfferId", ServerDataProvider.getServerDataApi().fetchOfferId().execute());
        } catch (Exception e) {
            // Logged under the discount manager's tag so offer errors share one log tag.
            Logger.logError(DiscountInfoManager.TAG, "net", e);
            return null;
        }
    }
}
