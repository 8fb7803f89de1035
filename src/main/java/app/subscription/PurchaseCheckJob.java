package app.subscription;

import com.android.billingclient.api.Purchase;

import app.continuation.ContinuationType;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.result.UnitResult;

import net.ellazo.ServerDataProvider;
import network.ServerDataApi;

import okhttp3.ResponseBody;

/**
 * Sends a purchase's a and b values to the server for verification and returns the raw response
 * text.
 */
public final class PurchaseCheckJob extends xf.g_2 implements cg.p_2 {
    public final Purchase purchase;

    public PurchaseCheckJob(Purchase purchase, ContinuationType continuation) {
        super(2, continuation);
        this.purchase = purchase;
    }

    @Override
    public ContinuationType create(Object obj, ContinuationType continuation) {
        // Carries the same purchase into the new instance, so a recreated job checks the same
        // purchase.
        return new PurchaseCheckJob(this.purchase, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((PurchaseCheckJob) create(obj, (ContinuationType) obj2)).invokeSuspend(UnitResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        eh.a_2.N(obj);
        try {
            ServerDataApi api = ServerDataProvider.getServerDataApi();
            Purchase purchase = this.purchase;
            // execute() blocks the calling thread until the response arrives.
            ResponseBody body = (ResponseBody) api.verifyGooglePurchase(purchase.a, purchase.b).execute().body();
            if (body != null) {
                return body.string();
            }
            return null;
        } catch (Exception e) {
            LogHelper.error("GpPaySysManager_My", "purchase - server -check", e);
            return null;
        }
    }
}
