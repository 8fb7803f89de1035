/*
 * Shows a non-cancelable offer dialog that loads a discounted subscription, fills in its prices
 * and periods, and starts the purchase. onCreate binds the views, draws the headline with a
 * vertical gradient, registers a purchase-result listener with SubInfoHelper, and then calls
 * getPageInfo. The loading animation's visibility also works as a busy flag: while it is visible,
 * both buttons do nothing. Giving up, or a successful purchase, goes through closeOffer, which
 * records the offer state in DeviceInfoConfig before dismissing.
 */
package com.jaltatia.themeiconchanger.base.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.base.config.DeviceInfoConfig
import com.jaltatia.themeiconchanger.main.dialog.DiscountDialogReport
import com.jaltatia.themeiconchanger.main.manager.DiscountInfoManager
import com.jaltatia.themeiconchanger.report.xh.VipXhReport
import com.jaltatia.themeiconchanger.sub.SubInfoHelper
import com.jaltatia.themeiconchanger.sub.data.BillingFlowDetail
import java.util.Locale

class DiscountDialog(val ctx: Context) : Dialog(ctx, R.style.MITheme_CustomDialog) {
    private var firstInfo: TextView? = null
    private var nextInfo: TextView? = null
    private var spike: TextView? = null
    private var getNow: TextView? = null
    private var giveUp: TextView? = null
    private var mLoadView: LottieAnimationView? = null
    /**
     * Results can arrive after the dialog is gone. The isShowing checks keep the callbacks away
     * from the views then, but on success the toast and report still fire first.
     */
    private val mPurchaseResultListener = object : SubInfoHelper.OnSubResultListener {

        override fun onSubFail() {
            if (!isShowing) {
                return
            }
            hideLoad()
        }

        override fun onSubSuc() {
            MIToast.showShortToast(R.string.mi_subscribe_success)
            DiscountDialogReport.reportSubSuc()
            if (!isShowing) {
                return
            }
            hideLoad()
            closeOffer()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Both the abandon path and the purchase-success path set the offer state to true before
     * dismissing.
     */
    private fun closeOffer() {
        val info = DeviceInfoConfig.getInstance(ctx)
        info.setOfferDialogState(true)
        dismiss()
    }

    /**
     * The unit match ignores case, and only "month" gets its own branch; any other unit, "year"
     * included, gives the one-week text. Example: (3, "Month") gives "3" plus the months suffix,
     * while (1, "month") gives the one-month string.
     */
    private fun getOfferTime(duration: Int, durationUnit: String): String {
        return when (durationUnit.lowercase(Locale.CHINA)) {
            "month" -> {
                if (duration > 1) {
                    duration.toString() + context.getString(R.string.duration_months)
                } else {
                    context.getString(R.string.mi_str_one_month)
                }
            }
            else -> {
                context.getString(R.string.mi_str_one_week)
            }
        }
    }

    /**
     * Uses the same branches as getOfferTime but with "next" wording, for the renewal sentence.
     */
    private fun getBaseTime(duration: Int, durationUnit: String): String {
        return when (durationUnit.lowercase(Locale.CHINA)) {
            "month" -> {
                if (duration > 1) {
                    duration.toString() + context.getString(R.string.duration_months)
                } else {
                    context.getString(R.string.mi_str_next_month)
                }
            }
            else -> {
                context.getString(R.string.mi_str_next_week)
            }
        }
    }

    /**
     * This is the only period helper that handles "year", and that branch ignores duration.
     */
    private fun getSubscribeTime(duration: Int, durationUnit: String): String {
        return when (durationUnit.lowercase(Locale.CHINA)) {
            "month" -> {
                if (duration > 1) {
                    duration.toString() + context.getString(R.string.duration_months)
                } else {
                    context.getString(R.string.mi_month)
                }
            }
            "year" -> {
                context.getString(R.string.mi_year)
            }
            else -> {
                context.getString(R.string.mi_week)
            }
        }
    }

    /**
     * The loading animation starts before the request. On failure it is hidden and a toast is
     * shown; on success showPageData fills in the texts.
     */
    private fun getPageInfo() {
        showLoad()
        DiscountInfoManager.loadDetail {
            if (it) {
                showPageData()
            } else {
                hideLoad()
                MIToast.showShortToast(context.getString(R.string.discount_info_error))
            }
        }
    }

    /**
     * Reads mCurProductInfo as loadDetail left it, and builds the offer line from it along with
     * the renewal sentence, which combines the base period, the regular price and the billing
     * period.
     */
    fun showPageData() {
        val productInfo = DiscountInfoManager.mCurProductInfo

        firstInfo?.text = productInfo.offerPrice
        spike?.text = context.getString(
            R.string.mi_str_seckill_vip,
            getOfferTime(productInfo.duration, productInfo.durationUnit)
        )
        nextInfo?.text = context.getString(
            R.string.mi_str_seckill_vip_info,
            getBaseTime(productInfo.duration, productInfo.durationUnit),
            productInfo.price,
            getSubscribeTime(productInfo.duration, productInfo.durationUnit)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_discount)
        // With back and outside touches disabled, the two buttons are the only ways to close the
        // dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // The listener is registered before the load starts, so a purchase launched from this
        // dialog reports back here.
        SubInfoHelper.setOnSubResultListener(mPurchaseResultListener)
        firstInfo = findViewById(R.id.first)
        mLoadView = findViewById(R.id.discount_lottie_animate)
        nextInfo = findViewById(R.id.next)
        getNow = findViewById(R.id.now_get)
        giveUp = findViewById(R.id.give_up)
        spike = findViewById(R.id.spike)

        firstInfo?.let {
            // The gradient runs from y=0 down to the text size, so glyphs shade from top color to
            // bottom color; CLAMP repeats the edge colors beyond that range.
            val shader = LinearGradient(
                0f, 0f, 0f, it.paint.textSize,
                ContextCompat.getColor(it.context, R.color.top_tx),
                ContextCompat.getColor(it.context, R.color.bottom_tx), Shader.TileMode.CLAMP
            )
            it.paint.shader = shader
            it.invalidate()
        }

        giveUp?.let {
            it.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        }

        giveUp?.setOnClickListener {
            handleGiveUpClick(it)
        }

        getNow?.setOnClickListener {
            handleNowGetClick(it)
        }

        getPageInfo()
    }

    private fun handleGiveUpClick(view: View) {

        // Ignored while loading or while a purchase is pending.
        if (loadIsShowing()) {
            return
        }
        DiscountDialogReport.reportAbandonClick()
        closeOffer()

    }

    private fun loadIsShowing(): Boolean {

        // A missing loading view counts as not busy.
        val loadEle = mLoadView ?: return false
        return loadEle.visibility == View.VISIBLE
    }

    private fun handleNowGetClick(view: View) {
        goBillingFlow()
    }

    /**
     * Skips showing when the host activity is finishing or destroyed. If super.show() throws
     * BadTokenException, it is caught, and the show reports are not sent.
     */
    override fun show() {
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        try {
            super.show()
            DiscountDialogReport.reportDialogShow()
            VipXhReport.payShow()
        } catch (e: WindowManager.BadTokenException) {
        }
    }


    private fun goBillingFlow() {
        if (loadIsShowing()) {
            return
        }

        // The pay click is reported even when ctx is not an AppCompatActivity, in which case no
        // billing flow starts and no loading is shown.
        VipXhReport.payClick()
        val curAct = ctx
        if (curAct is AppCompatActivity) {
            val productInfo = DiscountInfoManager.mCurProductInfo
            val billingFlowDetail = productInfo.billingFlowDetail
            // Showing the loading animation first blocks repeat clicks until the result listener
            // hides it.
            showLoad()
            DiscountDialogReport.reportDialogBtnClick()
            SubInfoHelper.launchBillingFlow(
                curAct,
                BillingFlowDetail(
                    billingFlowDetail.productId,
                    billingFlowDetail.basePlanId,
                    billingFlowDetail.offerId
                )
            )
        }
    }

    fun hideLoad() {
        mLoadView?.let {
            it.visibility = View.GONE
            // Pausing rather than cancelling lets a later showLoad resume the animation.
            it.pauseAnimation()
        }
    }

    private fun showLoad() {
        mLoadView?.let {
            it.visibility = View.VISIBLE
            if (!it.isAnimating) {
                it.playAnimation()
            } else {
                it.resumeAnimation()
            }
        }
    }
}
