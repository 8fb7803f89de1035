package app.billing;

import billingapi.BillingResponse;
import billingapi.BillingResultListener;
import callbacks.Action;
import callbacks.ResultCallback;
import app.dispatch.ImageApplyTask;

/**
 * Receives a billing result and forwards the handling to the main thread.
 */
public final class PurchaseResultListener implements BillingResultListener {
    public final BillingManager owner;
    public final Action onSuccess;
    public final ResultCallback callback;

    public PurchaseResultListener(BillingManager owner, Action onSuccess, PurchaseResultHandler callback) {
        this.owner = owner;
        this.onSuccess = onSuccess;
        this.callback = callback;
    }

    public final void onBillingResult(BillingResponse billingResult) {
        BillingManager billingManager = this.owner;
        ImageApplyTask passedBillingResult = new ImageApplyTask(billingResult, this.onSuccess, this.callback, 11);
        // Posting to mainHandler means onSuccess and callback run on the main thread, whatever
        // thread delivered the result.
        billingManager.mainHandler.post((Runnable)passedBillingResult);
    }
}
