/*
 * Handles a subscribe outcome through the callback held by the app.subscription BillingManager. On
 * success, mode 0 treats the callback's owner as a DiscountDialog: it shows a toast, logs the
 * event, and dismisses the dialog if it is still showing. Any other mode treats the owner as a
 * SubVipActivity: it dismisses the activity's dialog, sets result code 8192, logs a key built from
 * the launch page and product id, and reveals the success layout. On failure, a toast is shown and
 * the callback's handle() runs.
 */
package app.subscription

import android.os.Bundle
import ui.widget.DiscountDialog
import ui.widget.DiscountDismissCallback
import app.util.AppUtils
import util2.Converters
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import app.support.util.BatteryUtils
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.main.RunnableTask
import com.jaltatia.themeiconchanger.sub.SubVipActivity

/**
 * Runs after a subscribe attempt. Converters.isSwitchOn() chooses between the success UI and
 * the failure toast followed by handle().
 */
object SubscribeResultCallback : () -> Unit {
    override fun invoke() {
        if (Converters.isSwitchOn()) {
            // With no callback set, the success path does nothing at all, not even a toast.
            val callback = BillingManager.callback
            if (callback != null) {
                val discount = callback as DiscountDismissCallback
                // Mode 0 means the owner is cast to a DiscountDialog. Every other mode means it is
                // cast to a SubVipActivity.
                when (discount.mode) {
                    0 -> {
                        AppUtils.showToastRes(R.string.mi_subscribe_success)
                        val bundle = Bundle()
                        bundle.putString("par_discount_dialog_sub_suc", "")
                        val application = MyIconBaseApplication.getInstance()
                        BatteryUtils.logBundleValues(bundle)
                        // The owner is cast as nullable and then forced with !!, so a null owner
                        // throws NullPointerException.
                        val dialog = discount.owner as DiscountDialog?
                        if (dialog!!.isShowing()) {
                            // The dialog is dismissed only while still showing. Its animation
                            // view, if present, is hidden and paused first.
                            val animationView = dialog.animationView
                            if (animationView != null) {
                                animationView.setVisibility(8)
                                animationView.pauseAnimation()
                            }
                            dialog.dismissAndRecord()
                        }
                    }
                    else -> {
                        val activity = discount.owner as SubVipActivity?
                        activity!!.dismissDialog()
                        activity.setResult(8192)
                        val launchPage = activity.launchPage
                        // The logged value comes from Converters.concatFourStrings applied to the
                        // fixed prefix, the launch page, an underscore and this product id.
                        val productId = activity.selectedFlow.productId
                        val bundle = Bundle()
                        bundle.putString(
                            "sub_btn_suc",
                            Converters.concatFourStrings(
                                "sub_detail_page_",
                                launchPage,
                                "_",
                                productId
                            )
                        )
                        BatteryUtils.logSubscribeEvent(bundle)
                        // Visibility 0 shows the layout. RunnableTask(activity, 5) is then posted
                        // on it to run 3000 ms later.
                        activity.successLayout.setVisibility(0)
                        activity.successLayout
                            .postDelayed(RunnableTask(activity, 5), 3000)
                    }
                }
            }
        } else {
            // The failure toast is shown whether or not a callback is set.
            AppUtils.showToastRes(R.string.mi_subscribe_failed)
            val callback = BillingManager.callback
            if (callback != null) {
                val discount = callback as DiscountDismissCallback
                // handle() runs only when a callback is present.
                discount.handle()
            }
        }
    }
}
