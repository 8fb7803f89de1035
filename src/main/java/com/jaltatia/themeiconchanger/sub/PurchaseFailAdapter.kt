package com.jaltatia.themeiconchanger.sub

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch

/**
 * The success side of queryPurchaseSub (it goes in the onSuc slot of queryPurchaseV5): has the
 * queried purchases checked with the server on the screen's lifecycle scope and hands the resulting
 * subscription status to the callback.
 */
class PurchaseFailAdapter(
    private val act: AppCompatActivity,
    private val callback: SubInfoHelper.OnGpPurchaseCallback,
) : (List<Purchase>) -> Unit {
    override fun invoke(list: List<Purchase>) {
        // lifecycleScope is cancelled when the activity is destroyed; the callback then hears
        // nothing. It runs on the main dispatcher.
        act.lifecycleScope.launch {
            callback.onServerQueryResult(SubInfoHelper.serverCheckPurchase(list))
        }
    }
}
