package com.jaltatia.themeiconchanger.sub

/**
 * Tells the product callback that the product details could not be loaded; the code is dropped.
 */
class SkuDetailsFailAdapter(private val callback: SubInfoHelper.OnGpProductCallback) : (Int) -> Unit {
    override fun invoke(code: Int) {
        // Any failure code gives the same onFail.
        callback.onFail()
    }
}
