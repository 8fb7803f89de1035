package tasks

import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.main.manager.DiscountInfoManager
import com.jaltatia.themeiconchanger.main.manager.ProductOfferDetail
import com.jaltatia.themeiconchanger.sub.bill.GpPaySysManager
import com.jaltatia.themeiconchanger.tools.log.LogHelper

/**
 * Runs when the offer's product details have been queried: the offer matching the detail's base
 * plan and offer id gives the prices shown in the discount dialog, and the details count as
 * fetched. Ends in onFinish whether or not the offer was found.
 */
class SkuDetailSuccessCallback(
    private val productOfferDetail: ProductOfferDetail,
    private val onFinish: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        LogHelper.e(DiscountInfoManager.TAG, "query-skuDetail-end")
        val billingFlowDetail = productOfferDetail.billingFlowDetail
        // Null when the product has no fetched details; the offer is then not found.
        val productInfo = GpPaySysManager.getInstance(MyIconBaseApplication.getInstance())
            .getProductDetail()[billingFlowDetail.productId]
        // Offers are keyed by base plan id followed by offer id.
        val offerDetails = productInfo?.offerMap?.get(billingFlowDetail.basePlanId + billingFlowDetail.offerId)
        LogHelper.e(DiscountInfoManager.TAG, "result: $offerDetails")
        if (offerDetails != null) {
            // A copy is filled in, so the caller's detail keeps its empty prices.
            val detail = productOfferDetail.copy()
            // A finite-recurring phase (recurrenceMode 2) is the discounted price, any other
            // phase the regular price.
            for (phase in offerDetails.offerList) {
                if (phase.recurrenceMode == 2) {
                    detail.offerPrice = phase.formattedPrice
                } else {
                    detail.price = phase.formattedPrice
                }
            }
            DiscountInfoManager.mCurProductInfo = detail
            // Set only when the offer is found; otherwise mIsGetSuc keeps its earlier value.
            DiscountInfoManager.mIsGetSuc = true
            LogHelper.e(DiscountInfoManager.TAG, "CurProductInfo:${DiscountInfoManager.mCurProductInfo}")
        }
        onFinish.invoke()
    }
}
