/*
 * One Purchase is carried through each copy of this coroutine job: create makes a new job with the
 * same purchase, and invoke runs that job at once. Empty bodies and errors both come back as null,
 * and exceptions are logged under the same tag as OrderFetchJob.
 */
package app.subscription;

import com.android.billingclient.api.Purchase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import net.ellazo.ServerDataProvider;
import network.ServerDataApi;

import okhttp3.ResponseBody;

/**
 * Sends a purchase's original JSON and signature to the server for verification and returns the raw response
 * text.
 */
public final class PurchaseCheckJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The purchase whose getOriginalJson and getSignature are sent; create passes it to every
     * copy.
     */
    public final Purchase purchase;

    public PurchaseCheckJob(Purchase purchase, Continuation continuation) {
        super(2, continuation);
        this.purchase = purchase;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new PurchaseCheckJob(this.purchase, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Goes through create rather than a bare constructor so the purchase is kept in the new
        // job.
        return ((PurchaseCheckJob) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            ServerDataApi api = ServerDataProvider.getServerDataApi();
            Purchase purchase = this.purchase;
            ResponseBody body = (ResponseBody) api.verifyGooglePurchase(purchase.getOriginalJson(), purchase.getSignature()).execute().body();
            if (body != null) {
                return body.string();
            }
            // The caller cannot tell a null here apart from a failed request.
            return null;
        } catch (Exception e) {
            LogHelper.error("GpPaySysManager_My", "purchase - server -check", e);
            return null;
        }
    }
}
