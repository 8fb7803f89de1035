/*
 * Receives whether a purchase query found a subscription, plus the purchase; onQueryResultCode
 * returns true unless overridden.
 */
package com.jaltatia.themeiconchanger.sub.bill;

import com.android.billingclient.api.Purchase;

public abstract class OnQueryPurchaseCallback {
    public abstract void onQueryResult(boolean isSub, Purchase purchase);

    public boolean onQueryResultCode(int code) {
        return true;
    }
}
