/*
 * Shows one wallpaper passed in the launching intent and lets the user set it as home or lock
 * wallpaper after passing a gate. The full image is loaded over a preview thumbnail. A click in
 * onClick either runs a TaggedRunnable at once or sends the user through a gate: a rewarded ad
 * (initAdAndUnlock, then showUnlockAd) or, for VIP wallpapers, the subscription screen. When that
 * screen returns, onActivityResult downloads the image or first asks for storage permission. The
 * unlock flags, showingNumeber and clickedView are shared across these steps, and onDestroy resets
 * them.
 */
package com.jaltatia.themeiconchanger.wallpaper

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import app.base.BaseActivity
import com.bumptech.glide.Glide
import app.common.WaitDialog
import app.iconpack.TaggedRunnable
import app.iconpicker.ConfigHolder
import app.offer.DiscountInfoManager
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager
import com.jaltatia.themeiconchanger.report.RewardAdReport.reportDialogShow
import app.support.util.BatteryUtils.logRewardSource as sendRewardViewEvent
import app.support.util.BatteryUtils.applyStatusBar as setStatusBarMode
import app.theme.icon.AdCallback
import app.theme.icon.PickResultListener
import app.unlock.dialog.VideoLockDialog
import app.util.AppUtils.Companion.getMediaPermissions
import app.util.AppUtils.Companion.requestPermissions
import app.util.AppUtils.Companion.showCenteredToast
import util2.Converters
import ads.RewardedAdManager
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import subscription.SubscriptionManager
import com.jaltatia.themeiconchanger.GlideApp
import com.jaltatia.themeiconchanger.wallpaper.manager.WallpaperInfoManager
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.sub.SubVipActivity
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean

class WallpaperDetailActivity : BaseActivity(), View.OnClickListener {
    val mIvDetail by lazy { findViewById<ImageView>(R.id.iv_image_detail) }
    val mIvClose by lazy { findViewById<ImageView>(R.id.iv_close) }
    val mTvLockWallpaper by lazy { findViewById<TextView>(R.id.tv_lock_wallpaper_set) }
    val mTvWallpaper by lazy { findViewById<TextView>(R.id.tv_wallpaper_set) }
    val group by lazy { findViewById<Group>(R.id.group) }
    val mViewStub by lazy { findViewById<ViewStub>(R.id.loading_view_stub) }
    /**
     * The stub is inflated on first access, and lazy keeps that to a single inflate; onCreate
     * reads this property, so the loading view exists (hidden) from the start.
     */
    val mLoadingView by lazy { mViewStub.inflate() }

    /**
     * Null when the extra is missing, in which case onCreate finishes the activity.
     */
    val wallpaperBean by lazy { intent.getParcelableExtra<WallpaperBean>(EXTRA_DATA) }

    /**
     * The dialog gets showingNumeber as an Int value at first access, so later changes to the
     * field are not seen by an already built dialog.
     */
    val unlockDialog by lazy {
        VideoLockDialog(
            this,
            wallpaperBean?.id?.toString().orEmpty(),
            showingNumeber
        )
    }

    val loadingDialog by lazy { WaitDialog(this, getString(R.string.mi_loading)) }

    /**
     * Per-button unlock state read in onClick: once a flag is true, that button runs its action
     * without another ad.
     */
    @JvmField var wallpaperUnlocked = false
    @JvmField var lockUnlocked = false
    @JvmField var pendingUnlock = false

    /**
     * For VIP wallpapers, a value of 3 or more lets onClick run the action directly instead of
     * opening the subscription screen.
     */
    @JvmField var showingNumeber = 0

    /**
     * Remembered so onActivityResult can tell whether the home or the lock button started the
     * flow.
     */
    @JvmField var clickedView: View? = null

    fun dismissLoadingDialog() {
        if (loadingDialog.isDialogShowing) {
            loadingDialog.dismissDialog()
        }
    }

    /**
     * Shows the wait dialog only if it is not already up. It binds the shared ad manager to this
     * activity and an AdCallback, then shows the ad if one is ready, otherwise only starts a load.
     */
    fun initAdAndUnlock() {
        if (!loadingDialog.isDialogShowing) {
            loadingDialog.showDialog()
        }

        RewardedAdManager.getInstance().setActivity(this)
        RewardedAdManager.getInstance().listener = AdCallback(this, 7)
        if (RewardedAdManager.getInstance().isReady) {
            showUnlockAd()
        } else {
            RewardedAdManager.getInstance().loadAd()
        }
    }

    /**
     * Returns without doing anything when the bean is null or imageUrl is empty. The download
     * outcome goes to a ResultListener bound to this activity.
     */
    fun downloadAndSetWallpaper() {
        wallpaperBean?.let {
            LogHelper.log(wi, "imageUrl:${it.imageUrl}")
            if (TextUtils.isEmpty(it.imageUrl)) {
                return
            }
            WallpaperInfoManager.downloadWallpaper(
                this,
                it.imageUrl,
                ResultListener(this)
            )
        }
    }

    /**
     * fromResult is passed both to the listener and to requestPermissions, along with every
     * permission from getMediaPermissions.
     */
    fun requestStoragePermission(fromResult: Boolean) {
        requestPermissions(
            this,
            PickResultListener(this, fromResult, 4),
            fromResult,
            *getMediaPermissions()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarMode(false, this)
        setContentView(R.layout.activity_wallpaper_detail)
        // Cleared here so onResume does not open the unlock dialog just because the flag was left
        // set earlier.
        SubVipActivity.needsRefresh = false

        mLoadingView.visibility = View.GONE

        // With no bean, the whole block is skipped and the activity finishes.
        wallpaperBean?.let {
            val placeholder = Glide.with(this).load(it.preUrl).centerCrop()

            GlideApp
                .with(this)
                .load(it.imageUrl)
                .thumbnail(placeholder)
                .centerCrop()
                .into(mIvDetail)

            // Only non-subscribers viewing a non-VIP wallpaper see the watch-video labels; other
            // cases keep the layout's text.
            if (!SubscriptionManager.isSubscribed()) {
                wallpaperBean?.let {
                    if (!it.isVip) {
                        mTvLockWallpaper.setText(R.string.mi_str_look_video_for_lock)
                        mTvWallpaper.setText(R.string.mi_str_look_video_for_wallpaper)
                    }
                }
            }

            mIvClose.setOnClickListener(View.OnClickListener { finish() })
            // Tapping the image toggles the button group, giving an unobstructed preview.
            mIvDetail.setOnClickListener(View.OnClickListener { setGroupVisibility(!group.isVisible) })

            mTvLockWallpaper.setOnClickListener(this)
            mTvWallpaper.setOnClickListener(this)
        } ?: finish()
    }

    /**
     * Clearing the listener stops the shared ad manager from calling back into this activity after
     * it is gone.
     */
    override fun onDestroy() {
        showingNumeber = 0

        pendingUnlock = false
        lockUnlocked = false
        wallpaperUnlocked = false

        dismissLoadingDialog()
        DiscountInfoManager.dismissDialog()

        RewardedAdManager.getInstance().listener = null
        super.onDestroy()
    }

    /**
     * Does nothing when the switch is on or there is no bean. The placement name depends on isVip.
     */
    fun showUnlockAd() {
        if (!Converters.isSwitchOn() && wallpaperBean != null) {
            RewardedAdManager.getInstance().show(
                if (wallpaperBean!!.isVip) "unlockprowallpaper" else "unlockwallpaper"
            )
        }
    }

    /**
     * Acts only when returning with needsRefresh set, the switch off and a VIP wallpaper. It
     * resets the flag so the dialog opens once, and dismisses any showing dialog before re-showing
     * it with a new target.
     */
    override fun onResume() {
        super.onResume()
        if (SubVipActivity.needsRefresh && !Converters.isSwitchOn()) {
            wallpaperBean?.let {
                if (it.isVip) {
                    SubVipActivity.needsRefresh = false
                    if (unlockDialog.isShowing) {
                        unlockDialog.dismiss()
                    }
                    unlockDialog.target = ConfigHolder(this, 3)
                    unlockDialog.show()
                    reportDialogShow("wallpaper", "wallpaper")
                }
            }
        }
    }

    fun showStoragePermissionTip() {
        val appName = getString(R.string.app_name)
        showToast(getString(R.string.mi_storage_perm_tip, appName))
    }

    private fun setGroupVisibility(visibility: Boolean) {
        group.isVisible = visibility
    }

    /**
     * clickedView is stored before the early returns, so it always reflects the latest tap even
     * when nothing else happens.
     */
    override fun onClick(v: View) {
        clickedView = v
        val action = TaggedRunnable(10, v, this)

        // Taps are ignored while the loading view is visible, which stops a second set from
        // starting.
        if (mLoadingView.visibility == View.VISIBLE) {
            return
        }

        if (Converters.isSwitchOn()) {
            action.run()
            return
        }

        // VIP path example: with showingNumeber 2 the subscription screen opens; with 3 the action
        // runs at once. Non-VIP wallpapers fall through to the per-button checks.
        var stillWatchAd = false
        wallpaperBean?.let { it ->
            if (it.isVip) {
                if (showingNumeber >= 3) {
                    action.run()
                    return
                }
                stillWatchAd = true
            }
        }

        if (stillWatchAd) {
            SubVipActivity.launchForResult(this, REQUEST_SUB, "wallpaper_")
            return
        }

        pendingUnlock = false
        // The two checks are separate ifs, but clickedView is one view, so at most one of them
        // matches.
        if (mTvWallpaper == clickedView) {
            if (wallpaperUnlocked) {
                action.run()
            } else {
                sendRewardViewEvent(mTvWallpaper)
                initAdAndUnlock()
            }
        }
        if (mTvLockWallpaper == clickedView) {
            if (lockUnlocked) {
                action.run()
            } else {
                sendRewardViewEvent(mTvLockWallpaper)
                initAdAndUnlock()
            }
        }
    }

    fun showToast(message: String) {
        showCenteredToast(this, message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 8192 is the result code delivered by SubVipActivity
        if (REQUEST_WALLPAPER_PERMISSION == requestCode && 8192 == resultCode) {
            if (mTvWallpaper == clickedView) {
                // On Android 13 and later the download starts directly; older versions request
                // storage permission first, with fromResult set to true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    downloadAndSetWallpaper()
                } else {
                    requestStoragePermission(true)
                }
            } else if (mTvLockWallpaper == clickedView) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    downloadAndSetWallpaper()
                } else {
                    requestStoragePermission(true)
                }
            }
        }
        // The success toast appears only for RESULT_OK and is skipped entirely for the one device
        // name checked here.
        if (requestCode == REQUEST_SETTINGS) {
            if (TextUtils.equals("xiaomi", DeviceModelManager.getModel().deviceName)) {
                return
            }
            if (resultCode == Activity.RESULT_OK) {
                showCenteredToast(
                    this,
                    getString(R.string.mi_str_set_lock_wallpaper_suc)
                )
            }
        }
    }

    companion object {
        const val EXTRA_DATA = "extra_data"

        /**
         * REQUEST_SUB and REQUEST_WALLPAPER_PERMISSION share 4096, so the result of
         * launchForResult with REQUEST_SUB is handled by the REQUEST_WALLPAPER_PERMISSION branch
         * in onActivityResult.
         */
        const val REQUEST_SUB = 4096
        const val REQUEST_SETTINGS = 1001
        const val REQUEST_WALLPAPER_PERMISSION = 4096

        /**
         * Used as the log tag for wallpaper download and set messages.
         */
        const val wi = "WallpaperInfoManager"

        private val TAG = WallpaperDetailActivity::class.simpleName

        /**
         * Opens the detail screen of one wallpaper.
         */
        @JvmStatic
        fun launch(activity: Activity, wallpaper: WallpaperBean) {
            val intent = Intent(activity, WallpaperDetailActivity::class.java)
            // Stored under EXTRA_DATA as a parcelable, which is the key wallpaperBean reads back.
            intent.putExtra(EXTRA_DATA, wallpaper)
            activity.startActivity(intent)
        }
    }
}
