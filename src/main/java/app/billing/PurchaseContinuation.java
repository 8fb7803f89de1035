/*
 * Keeps the paused state of BillingManager.acknowledgeUnackedPurchases so that the method can
 * suspend and later resume. The fields hold the client, the purchase list, its iterator and the
 * current purchase between suspension points, and invokeSuspend re-enters the method with this
 * object.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;
import java.util.Iterator;

public final class PurchaseContinuation extends ContinuationImpl {
    public Object result;
    /**
     * Resume point plus a flag in bit 31, which invokeSuspend sets.
     */
    public int stateBits;
    public final BillingManager owner;
    public BillingManager client;
    public ArrayList purchases;
    public Iterator purchaseIterator;
    public Purchase purchase;

    public PurchaseContinuation(BillingManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the state as resumed before re-entering the suspend function
        this.stateBits |= 0x80000000;
        // The result is passed back unchanged, and may be the coroutine suspension marker if the
        // method suspends again.
        Object k = this.owner.acknowledgeUnackedPurchases(null, this);
        return k;
    }
}
