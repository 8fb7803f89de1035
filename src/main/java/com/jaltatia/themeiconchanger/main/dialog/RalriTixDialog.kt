/*
 * Shows one or two theme previews with the activity's time range, lets the user pick one, and
 * collects the picked theme once a rewarded ad has been watched to its reward. The button starts a
 * loading animation and registers a listener on the shared RewardedManager. It then shows a ready
 * ad or loads one first. When the ad closes, the theme is collected only if onUserRewarded fired
 * first. While the loading view is visible it acts as a busy flag, so card taps and repeat button
 * taps are ignored until dismissWaiDialog hides it.
 */
package com.jaltatia.themeiconchanger.main.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible

import com.airbnb.lottie.LottieAnimationView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.base.applovin.ad.adloader.RewardedManager
import com.base.applovin.ad.listener.OnAdLoadResultListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jaltatia.themeiconchanger.GlideApp
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.base.ui.MIToast
import com.jaltatia.themeiconchanger.main.manager.RalriTixInfo
import com.jaltatia.themeiconchanger.main.manager.RalriTixManager
import com.jaltatia.themeiconchanger.report.RewardAdReport
import com.jaltatia.themeiconchanger.tools.TimeUtil
import com.jaltatia.themeiconchanger.tools.log.LogHelper

/**
 * Bound to one RalriTixInfo; the close button is the only shown way to end the dialog, since back
 * and outside taps are disabled in onCreate.
 */
class RalriTixDialog(context: Context, private val mCollectInfo: RalriTixInfo) : Dialog(context, R.style.MITheme_CustomDialog)  {
    @JvmField
    val TAG = "RalriTixDialog"
    private var mLoadView: LottieAnimationView? = null
    /**
     * Set only in onUserRewarded and read and reset in onAdHidden; still false there means the ad
     * was closed before the reward.
     */
    private var mRewarded = false
    /**
     * Index into themeList, 0 or 1, read by rewardSucGetTheme to choose the theme to collect.
     */
    private var mCurIndex = 0 // 当前 选中的是哪一个主题 01 or 02
    private var imageState01: ImageView? = null
    private var imageState02: ImageView? = null
    private var viewShade01: View? = null
    private var viewShade02: View? = null
    private var mIsDismissReport = true

    /**
     * State 0 selects the first card and any other value the second; the chosen card's check mark
     * and shade are shown and the other card's are hidden, e.g. state 1 hides imageState01 and
     * viewShade01.
     */
    private fun changeSelImgState(state: Int) {
        // loading show 时点其它无效
        if (mLoadView?.isVisible == true) return
        mCurIndex = state
        imageState01?.isVisible = state == 0
        imageState02?.isVisible = state != 0
        viewShade01?.isVisible = state == 0
        viewShade02?.isVisible = state != 0
    }

    private var mTvInfo: TextView ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_collect_act_layout)
        // With both turned off, the back key and outside taps are ignored.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        mTvInfo = findViewById(R.id.tv_act_info)
        val ivClose: View = findViewById(R.id.iv_close)
        ivClose.setOnClickListener {
            // dismiss() also cancels the manager job and detaches the ad listener.
            CollectDialogReport.reportBtnDialogDismiss()
            LogHelper.e(TAG, "btn-dismiss")
            dismiss()
        }
        val freeCollectTheme: View = findViewById(R.id.bt_free_collect_theme)
        freeCollectTheme.setOnClickListener {
            loadAdForTheme()
        }
        mLoadView = findViewById(R.id.lottie_animate)
        val tvTime: TextView = findViewById(R.id.tv_act_time)
        // The label is followed by start and end dates, both formatted as month-day from
        // millisecond values, joined by "-".
        tvTime.text = context.getText(R.string.mi_str_activity_time).toString() +
                TimeUtil.millis2String(mCollectInfo.startTime.toLong(), TimeUtil.MONTH_DAY) +
                "-" + TimeUtil.millis2String(mCollectInfo.endTime.toLong(), TimeUtil.MONTH_DAY)

        // 设置TextView的渐变
        mTvInfo?.setTextColor(Color.parseColor("#FFE72323"))
        // The gradient needs the measured height, so it waits for the first layout pass; the
        // listener removes itself so the shader is built once, and the solid colour set before
        // stays as a fallback until then.
        mTvInfo?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mTvInfo?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                mTvInfo?.let { tv -> setTextViewStyles(tv) }
            }
        })
        val cardOne: CardView = findViewById(R.id.card_dialog_one)
        val cardTwo: CardView = findViewById(R.id.card_dialog_two)
        // 设置主题的icon
        val iconOne: ImageView = findViewById(R.id.iv_collect_theme_one)
        val iconTwo: ImageView = findViewById(R.id.iv_collect_theme_two)
        // 设置底部的shade
        imageState01 = findViewById(R.id.iv_sel_state_one)
        imageState02 = findViewById(R.id.iv_sel_state_two)
        viewShade01 = findViewById(R.id.view_collect_theme_one)
        viewShade02 = findViewById(R.id.view_collect_theme_two)
        mCurIndex = 0
        // The first shade is shown only once the first preview has loaded; returning false lets
        // Glide still put the drawable into the view.
        if (mCollectInfo.themeList.isNotEmpty()) {
            GlideApp.with(context).load(mCollectInfo.themeList[0].previewLauncherUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves Glide's normal failure handling in place.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        viewShade01?.isVisible = true
                        return false
                    }

                }).into(iconOne)
        }
        // With one theme there is nothing to choose, so the second card and the first check mark
        // are hidden; any other size leaves the cards as the layout declares them.
        if (mCollectInfo.themeList.size == 1) {
            cardTwo.visibility = View.GONE
            imageState01?.isVisible = false
            cardOne.visibility = View.VISIBLE
        } else if (mCollectInfo.themeList.size == 2) {
            cardTwo.visibility = View.VISIBLE
            cardOne.visibility = View.VISIBLE
            viewShade01?.isVisible = true
            imageState01?.isVisible = true
            viewShade02?.isVisible = false
            imageState02?.isVisible = false
            GlideApp.with(context).load(mCollectInfo.themeList[1].previewLauncherUrl)
                .into(iconTwo)
        }
        cardOne.setOnClickListener {
            // A single theme keeps mCurIndex at 0, so taps on the first card do nothing.
            if (mCollectInfo.themeList.size == 1) return@setOnClickListener
            changeSelImgState(0)
        }
        cardTwo.setOnClickListener {
            changeSelImgState(1)
        }
    }
    /**
     * Hiding the loading view also clears the busy flag, so the button and the card selection work
     * again; every failure path and the collect callback call this.
     */
    fun dismissWaiDialog() {
        mLoadView?.isVisible = false
        mLoadView?.pauseAnimation()
    }
    private fun loadAdForTheme() {
        // Ignores repeat taps while an ad flow is running.
        if (mLoadView?.isVisible == true) return
        mLoadView?.isVisible = true
        // The first run starts the animation; later runs resume the one paused by
        // dismissWaiDialog.
        if (mLoadView?.isAnimating == false) {
            mLoadView?.playAnimation()
        } else {
            mLoadView?.resumeAnimation()
        }
        mIsDismissReport = false
        CollectDialogReport.reportDialogBtnClick()
        loadRewardAd()
    }

    /**
     * The listener is registered before showing or loading so every callback reaches this dialog;
     * each ending branch sets it back to null so a later ad does not call into this dialog.
     */
    private fun loadRewardAd() {
        val listener: OnAdLoadResultListener =
            object : OnAdLoadResultListener() {
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    super.onAdLoadFailed(adUnitId, error)
                    this@RalriTixDialog.dismissWaiDialog()
                    MIToast.showShortToast(R.string.mi_video_load_err)
                    RewardedManager.getInstance().setListener(null)
                }
                override fun onAdLoaded(ad: MaxAd) {
                    // An ad loaded here is shown right away, continuing the flow started by
                    // loadAd.
                    showAd()
                }

                override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                    super.onUserRewarded(ad, reward)
                    // Only marks the reward; the theme is collected after the ad closes, in
                    // onAdHidden.
                    mRewarded = true
                    CollectDialogReport.reportDialogAdFinish()
                }
                override fun onAdHidden(ad: MaxAd) {
                    LogHelper.e(TAG, "onAdHidden : $mRewarded")
                    // A reward earned leads to collection, with the flag reset for a later retry;
                    // an early close just stops the loading so the user can try again.
                    if (mRewarded) {
                        mRewarded = false
                        rewardSucGetTheme()
                    } else {
                        this@RalriTixDialog.dismissWaiDialog()
                    }
                    RewardedManager.getInstance().setListener(null)
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    super.onAdDisplayed(ad)
                    CollectDialogReport.reportDialogAdShow()
                }
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    super.onAdDisplayFailed(ad, error)
                    this@RalriTixDialog.dismissWaiDialog()
                    RewardedManager.getInstance().setListener(null)
                }

                override fun onLoadTimeOut() {
                    this@RalriTixDialog.dismissWaiDialog()
                    RewardAdReport.reportElementFail("load-ad-timeout")
                    MIToast.showShortToast(R.string.mi_video_load_err)
                    RewardedManager.getInstance().setListener(null)
                }

                override fun onRewardedVideoCompleted(ad: MaxAd) {
                    super.onRewardedVideoCompleted(ad)
                }
            }
        RewardedManager.getInstance().setListener(listener)
        // A cached ad is shown at once; otherwise loadAd is called, and onAdLoaded or a failure or
        // timeout callback follows.
        if (RewardedManager.getInstance().adIsReady()) {
            showAd()
        } else {
            RewardedManager.getInstance().loadAd(ownerActivity, true)
        }
    }

    private fun rewardSucGetTheme() {
        LogHelper.e(TAG, "state: ${mCollectInfo.themeList.size} -- $mCurIndex")
        // Guards the list index; for example an empty list with mCurIndex 0 returns here.
        if (mCollectInfo.themeList.size <= mCurIndex) {
            return
        }
        // 此时去请求接口收藏
        LogHelper.e(TAG, "rewardSucGetTheme")
        val themeInfo = mCollectInfo.themeList[mCurIndex]
        val pkg: String = themeInfo.productCode
        val idInfo: String = mCollectInfo.id
        // The lambda hides the loading animation when RalriTixManager calls it; the result itself
        // goes to CollectResultCallback with the theme, this dialog and the package code.
        RalriTixManager.collectTheme(
            context,
            pkg,
            idInfo,
            {
                dismissWaiDialog()
            },
            CollectResultCallback(themeInfo, this, pkg)
        )
    }

    private fun setTextViewStyles(tvInfo: TextView) {
        // 设置渐变色
        // 获取TextView的绘制宽度或者其它所需的尺寸
        val width: Float = tvInfo.height.toFloat()

        // 创建线性渐变色
        val linearGradient = LinearGradient(
            0f, 0f, 0f, width,
            Color.parseColor("#FFED8C3F"),
            Color.parseColor("#FFE72323"),
            Shader.TileMode.CLAMP
        )

        // A shader on the paint overrides the plain text colour; invalidate redraws the text with
        // it.
        tvInfo.getPaint().setShader(linearGradient)
        tvInfo.invalidate()
    }

    private fun showAd() {
        // "themeactivity" is the placement string passed with the show call.
        RewardedManager.getInstance().showAd("themeactivity")
    }

    override fun dismiss() {
        LogHelper.e(TAG, "dismiss")
        // Stops any pending collect job and detaches the ad listener so late callbacks do not
        // touch a dismissed dialog.
        RalriTixManager.cancelJob()
        RewardedManager.getInstance().setListener(null)
        super.dismiss()
    }

    override fun show() {
        val activity = context
        // Showing on a finishing or destroyed activity is skipped, and no show report is sent.
        if (activity is Activity) {
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        // A BadTokenException from the window is swallowed, so the dialog simply does not appear
        // and reportDialogShow is not reached.
        try {
            mIsDismissReport = true
            super.show()
            CollectDialogReport.reportDialogShow()
        } catch (e: WindowManager.BadTokenException) {
            // ignore
        }
    }
}
