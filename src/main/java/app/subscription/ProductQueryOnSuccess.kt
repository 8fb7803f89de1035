/*
 * Runs after a product query succeeds. It logs a subscribe event, reads the product cache of the
 * BillingManager bound to the host SubVipActivity, and then fills in prices in one of three ways.
 * With selectFirst, a fixed yearly product drives singleInfoText. With more than one bean, the
 * single text is hidden, the choice group is shown and two buttons are bound. Otherwise the first
 * bean's itemId selects the product. Every branch ends by dismissing the activity's dialog, even
 * when no cache entry matched.
 */
package app.subscription

import android.os.Bundle
import app.billing.BillingManager
import app.libraries.SignInCallback
import app.support.util.BatteryUtils
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import com.jaltatia.themeiconchanger.sub.SubVipActivity
import com.jaltatia.themeiconchanger.sub.data.ProductInfo

class ProductQueryOnSuccess(private val host: SignInCallback) : () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putString("params_sub_good_load_suc", "gp_skudetail_load_suc")
        BatteryUtils.logSubscribeEvent(bundle)
        LogHelper.debug("sub_vip", "query - product - onSuc")
        val skuDetailMap =
            BillingManager.getInstance(host.value as SubVipActivity)
                .productCache
        // selectFirst takes precedence over the bean list, so no server bean is consulted in this
        // branch.
        if ((host.value as SubVipActivity).selectFirst) {
            // A missing cache entry leaves the price text untouched.
            val productInfo = skuDetailMap["1year_sub_myiconandroid"] as ProductInfo?
            if (productInfo != null) {
                LogHelper.debug("sub_vip", "show - gp - local")
                SubVipActivity.setPriceText(
                    host.value as SubVipActivity,
                    (host.value as SubVipActivity).singleInfoText,
                    productInfo,
                    "p1y",
                    "freetrial",
                    "3",
                    1,
                    "YEAR"
                )
            }
        } else if ((host.value as SubVipActivity).beanList.size > 1) {
            (host.value as SubVipActivity).singleInfoText.setVisibility(8)
            (host.value as SubVipActivity).choiceGroup.setVisibility(0)
            val subVipActivity = host.value as SubVipActivity
            val beans = subVipActivity.beanList
            if (beans != null && beans.size >= 2) {
                // Only the first two beans are bound, to oneButton and twoButton in that order.
                // Any further beans get no button.
                subVipActivity.bindButtonPrice(subVipActivity.oneButton, beans[0], skuDetailMap)
                subVipActivity.bindButtonPrice(subVipActivity.twoButton, beans[1], skuDetailMap)
            }
        } else {
            // This branch runs when beanList holds at most one bean, and it reads the first.
            val subVipDetailInfoBean = (host.value as SubVipActivity).beanList[0]
            val productInfo = skuDetailMap[subVipDetailInfoBean.itemId] as ProductInfo?
            if (productInfo != null) {
                LogHelper.debug("sub_vip", "show - gp - server")
                var year = 1
                // A non-integer duration such as "abc" falls back to year 1, while "2" gives year
                // 2.
                try {
                    year = Integer.parseInt(subVipDetailInfoBean.duration)
                } catch (e: NumberFormatException) {
                    year = 1
                }
                // Unlike the selectFirst branch, the plan id, offer id, free days and duration
                // unit all come from the server bean.
                SubVipActivity.setPriceText(
                    host.value as SubVipActivity,
                    (host.value as SubVipActivity).singleInfoText,
                    productInfo,
                    subVipDetailInfoBean.basePlanId,
                    subVipDetailInfoBean.offerId,
                    subVipDetailInfoBean.freeDays,
                    year,
                    subVipDetailInfoBean.durationUnit
                )
            }
        }
        (host.value as SubVipActivity).dismissDialog()
    }
}
