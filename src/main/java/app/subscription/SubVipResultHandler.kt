/*
 * Handles a numeric billing error in one of two ways, chosen by mode. Mode 0 treats target as a
 * SignInCallback holding a SubVipActivity and fills its price views with placeholder text when
 * product details cannot be loaded. It then dismisses the activity's dialog. Any other mode clears
 * the stored subscription state and shows a toast picked by the error code.
 */
package app.subscription

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.libraries.SignInCallback
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import app.support.util.BatteryUtils
import app.util.AppUtils
import com.android.billingclient.api.Purchase
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.sub.SubVipActivity
import com.jaltatia.themeiconchanger.sub.data.SubVipDetailInfoBean
import subscription.SubscriptionManager

class SubVipResultHandler(
    private val target: Any?,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // The argument must be a Number, or the cast throws before any mode is handled.
        handleResult((p1 as Number).toInt())
    }

    private fun handleResult(errorCode: Int) {
        when (mode) {
            // Mode 0 ignores the error code; all three layout branches below end by dismissing the
            // activity's dialog.
            0 -> {
                val subVipCallback = target as SignInCallback
                LogHelper.log("sub_vip", "query - product -fail")
                // Stays 1 when the duration text does not parse.
                var durationInt = 1
                val subVipActivity = subVipCallback.value as SubVipActivity
                // With selectFirst set, the single line gets fixed values ("3", "14.99USD", a year
                // label) and beanList is not read.
                if (subVipActivity.selectFirst) {
                    (subVipCallback.value as SubVipActivity).singleInfoText.setText(

                        (subVipCallback.value as SubVipActivity).getString(
                            R.string.mi_subscribe_price,
                            "3",
                            "14.99USD",
                            (subVipCallback.value as SubVipActivity).getString(R.string.mi_year)
                        )
                    )
                } else if ((subVipCallback.value as SubVipActivity).beanList.size > 1) {
                    (subVipCallback.value as SubVipActivity).singleInfoText.setVisibility(View.GONE)
                    (subVipCallback.value as SubVipActivity).choiceGroup.setVisibility(View.VISIBLE)
                    // Only the first two beans are shown, one per button; each button's checked
                    // state and price text come from its bean.
                    val subVipDetailInfoBean =
                        (subVipCallback.value as SubVipActivity).beanList.get(0) as SubVipDetailInfoBean
                    (subVipCallback.value as SubVipActivity).oneButton.setChecked(subVipDetailInfoBean.selected)
                    val subVipActivity = subVipCallback.value as SubVipActivity
                    SubVipActivity.setButtonPriceText(
                        subVipActivity,
                        subVipActivity.oneButton,
                        subVipDetailInfoBean
                    )
                    val subVipDetailInfoBean2 =
                        (subVipCallback.value as SubVipActivity).beanList.get(1) as SubVipDetailInfoBean
                    (subVipCallback.value as SubVipActivity).twoButton.setChecked(subVipDetailInfoBean2.selected)
                    val subVipActivity2 = subVipCallback.value as SubVipActivity
                    SubVipActivity.setButtonPriceText(
                        subVipActivity2,
                        subVipActivity2.twoButton,
                        subVipDetailInfoBean2
                    )
                } else {
                    // This branch needs at least one bean; an empty beanList makes get(0) throw.
                    val subVipDetailInfoBean3 =
                        (subVipCallback.value as SubVipActivity).beanList.get(0) as SubVipDetailInfoBean
                    val subVipActivity = subVipCallback.value as SubVipActivity
                    val singleInfoText_ = subVipActivity.singleInfoText
                    try {
                        // Example: duration "12" gives 12, while "abc" leaves durationInt at 1
                        // because the exception is swallowed.
                        durationInt = Integer.parseInt(subVipDetailInfoBean3.duration)
                    } catch (e: NumberFormatException) {
                    }
                    // freeDays "7" selects the free-trial text showing 7 days; an empty freeDays
                    // or "0" selects the per-day text. In both cases the price is shown as "--".
                    singleInfoText_.setText(
                        if (!TextUtils.isEmpty(subVipDetailInfoBean3.freeDays) && !TextUtils.equals(
                                "0",
                                subVipDetailInfoBean3.freeDays
                            )
                        ) {
                            subVipActivity.getString(
                                R.string.mi_subscribe_price,
                                subVipDetailInfoBean3.freeDays,
                                "--",
                                subVipActivity.getDurationLabel(
                                    durationInt,
                                    subVipDetailInfoBean3.durationUnit
                                )
                            )
                        } else {
                            subVipActivity.getString(
                                R.string.mi_subscribe_price_day,
                                "--",
                                subVipActivity.getDurationLabel(
                                    durationInt,
                                    subVipDetailInfoBean3.durationUnit
                                )
                            )
                        }
                    )
                }
                (subVipCallback.value as SubVipActivity).dismissDialog()
            }

            else -> {
                // The stored state is cleared before any toast, whatever the error code.
                SubscriptionManager.getInstance().saveSubState(false, null as Purchase?)
                // Codes 2, 3 and 4 map to the service unavailable, no Google service and item
                // unavailable messages; any code not listed gets the general restore failure
                // message.
                if (errorCode == 2) {
                    AppUtils.showToastRes(R.string.mi_subscribe_service_unavailable)
                } else if (errorCode == 3) {
                    AppUtils.showToastRes(R.string.mi_subscribe_no_google_service)
                } else if (errorCode == 4) {
                    AppUtils.showToastRes(R.string.mi_subscribe_sub_item_unavailable)
                } else if (errorCode == -21) {
                    // Only -21 also logs a subscribe event, with the fixed reset-button error
                    // value.
                    AppUtils.showToastRes(R.string.mi_restore_none_orders)
                    val bundle = Bundle()
                    bundle.putString("params_sub_reset_btn_error", "sub_reset_error_10")
                    BatteryUtils.logSubscribeEvent(bundle)
                } else {
                    AppUtils.showToastRes(R.string.mi_restore_purchase_failed)
                }
            }
        }
    }
}
