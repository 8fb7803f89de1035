/*
 * Receives the Play Billing client's connection callbacks for one BillingManager. A finished setup
 * is not handled on the callback's thread: the result and both callbacks are wrapped in a task and
 * posted to the manager's mainHandler. A lost connection is only logged.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import app.dispatch.ImageApplyTask;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PurchaseResultListener implements BillingClientStateListener {
    public final BillingManager owner;
    public final Function0 onSuccess;
    public final Function1 callback;

    public PurchaseResultListener(BillingManager owner, Function0 onSuccess, Function1 callback) {
        this.owner = owner;
        this.onSuccess = onSuccess;
        this.callback = callback;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        BillingManager billingManager = this.owner;
        // Neither callback is called here; both go unchanged into the task, together with the
        // result and the constant 11, and run when the handler executes it.
        ImageApplyTask passedBillingResult = new ImageApplyTask(billingResult, this.onSuccess, this.callback, 11);
        billingManager.mainHandler.post((Runnable)passedBillingResult);
    }

    // A disconnect only logs; the next call reconnects, since the client is then not ready.
    @Override
    public final void onBillingServiceDisconnected() {
        LogHelper.log("GpPaySysManager_My", "onBillingServiceDisconnected");
    }
}
