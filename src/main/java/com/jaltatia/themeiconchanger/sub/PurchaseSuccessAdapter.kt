package com.jaltatia.themeiconchanger.sub

/**
 * The failure side of queryPurchaseSub (it goes in the onFail slot of queryPurchaseV5): passes the
 * code of a purchase query that did not succeed to the callback.
 */
class PurchaseSuccessAdapter(private val callback: SubInfoHelper.OnGpPurchaseCallback) : (Int) -> Unit {
    override fun invoke(code: Int) {
        // The code is passed on unchanged.
        callback.onQueryFail(code)
    }
}
