package com.jaltatia.themeiconchanger.sub

/**
 * Tells the product callback that the product details were loaded.
 */
class SkuDetailsSuccessAdapter(private val callback: SubInfoHelper.OnGpProductCallback) : () -> Unit {
    override fun invoke() {
        // No details are passed on; the callback is only told they are loaded.
        callback.onSuc()
    }
}
