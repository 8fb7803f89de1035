/*
 * Base listener for billing events: connection, product and SKU queries, purchases and
 * acknowledgements. Every method is an empty default, so subclasses override only the events they
 * handle.
 */
package com.jaltatia.themeiconchanger.sub.bill;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public abstract class BillingResultListener {
    /**
     * Receives a status code and error text for the connection attempt.
     */
    public void onConnectResult(int code, String errorMsg) {}
    public void onQueryProduct(@NonNull BillingResult billingResult, @NonNull List<SkuDetails> skuDetailsList) {}
    public void onQueryProductFail() {}
    public void onQuerySkuDetailFail() {}
    public void onPurchases(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {}
    public void onAcknowledge(@NonNull BillingResult billingResult, @NonNull Purchase purchase) {}
    public void onAcknowledgeFail(@NonNull BillingResult billingResult) {}

    /**
     * Separate hook from onConnectResult, with no arguments.
     */
    public void OnConnectFinish() {}
}
