/*
 * Places AppLovin MAX native ads into RecyclerView rows of the icon list, using ad type
 * HOME_ICON_CATEGORY. The outer helper builds one RecycleViewAdLoad and reads the first ad
 * position and spacing from MIAdAttrManager. Each IconAdViewHolder keeps a reference to that
 * helper. On bind, the holder's loadAd decides whether the row is shown, then either attaches a
 * cached ad view for that position or requests one and attaches it in the load callback. The
 * isHide flag on IconPackageInfo is shared state: once a row is collapsed, later loadAd calls for
 * that item keep it collapsed.
 */
package com.jaltatia.themeiconchanger.main

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.base.applovin.ad.adloader.RecycleViewAdLoad
import com.base.applovin.ad.listener.OnRecycleViewAdListener
import com.base.applovin.ad.type.ThemeAdViewCreator
import com.base.applovin.ad.utils.AdManager
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo
import com.jaltatia.themeiconchanger.tools.DeviceUtil
import com.jaltatia.themeiconchanger.tools.log.LogHelper

class IconAdHelper(activity: FragmentActivity) {

    /**
     * Shared by every holder: getLocalAdView(position) returns an ad view already held for a
     * position, and loadAd(position, ...) requests one.
     */
    val mRecycleViewLoader: RecycleViewAdLoad
    private val mAdType: MIAdAttrManager.AdType = MIAdAttrManager.AdType.HOME_ICON_CATEGORY
    var first = 0
    var interval = 0
    var miAdAttribute: MIAdAttribute

    init {
        mRecycleViewLoader = RecycleViewAdLoad(
            activity, mAdType, ThemeAdViewCreator.create(
                activity
            )
        )
        // The indexing operator looks up the attribute set for this ad type; first and interval
        // are copied from it once, at construction.
        miAdAttribute = (MIAdAttrManager.getInstance()[mAdType])
        first = miAdAttribute.adStartPosition
        interval = miAdAttribute.adSpace
    }

    /**
     * A custom getter, so each read calls AdManager.canLoadAd again and sees the current
     * permission rather than a value fixed at construction.
     */
    private val isAdShow: Boolean
        get() = AdManager.canLoadAd("mi_icon_adapter", mAdType)

    class IconAdViewHolder(itemView: View, internal val gpWPFAdHelper: IconAdHelper) : RecyclerView.ViewHolder(itemView) {
        // -1 means no ad is expected for this holder; a late load callback attaches its view only
        // if this still equals the callback's position.
        private var posAd = -1
        var removeAd: RemoveAd? = null
        // Pixel sizes are computed once per holder: 113dp for the shown row height and 12dp for
        // its bottom margin.
        private val ITEM_HEIGHT = DeviceUtil.dp2px(MyIconBaseApplication.getInstance(), 113f)
        private val BOTTOM = DeviceUtil.dp2px(MyIconBaseApplication.getInstance(), 12f)
        private val containerAll: FrameLayout

        internal val adContainer: FrameLayout

        init {
            containerAll = itemView.findViewById(R.id.container_all)
            adContainer = itemView.findViewById(R.id.theme_ad_container)
        }

        interface RemoveAd {
            fun remove()
        }

        // Collapses a row by giving it zero height and zero bottom margin instead of removing it
        // from the adapter. It also writes isHide = !isShow onto the data item, which is what
        // makes loadAd keep the row hidden on later binds. For example, tapping the ad's close
        // button calls this with false: the height becomes 0 and isHide becomes true.
        internal fun changeAdState(iconPackageInfo: IconPackageInfo, isShow: Boolean) {
            val layoutParams = containerAll.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = if (isShow) ITEM_HEIGHT else 0
            layoutParams.bottomMargin = if (isShow) BOTTOM else 0
            containerAll.layoutParams = layoutParams

            iconPackageInfo.isHide = !isShow
        }

        private fun loadNativeAd(position: Int, iconPackageInfo: IconPackageInfo) {
            // Closing the ad collapses this item
            val removeListener = View.OnClickListener { changeAdState(iconPackageInfo, false) }
            val adView = gpWPFAdHelper.mRecycleViewLoader.getLocalAdView(position)
            // A recycled holder may still show another row's ad, so the container is emptied first
            // and the bottom padding is dropped until an ad is attached.
            adContainer.removeAllViews()
            setContainerAllPadding(true)
            if (adView != null) {
                // A view can have only one parent, and a cached ad view may still sit in another
                // holder's container; addView would throw if it were not detached first.
                if (adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView)
                }
                parseAdView(adView)
                adContainer.addView(adView)
                setContainerAllPadding(false)
                val imageView = adView.findViewById<ImageView>(R.id.close)
                if (imageView != null) {
                    imageView.setOnClickListener(removeListener)
                }
            } else {
                // The callback can arrive after this holder was rebound to another row, so the
                // view is only added while the holder still shows this position.
                gpWPFAdHelper.mRecycleViewLoader.loadAd(position, object : OnRecycleViewAdListener() {
                    override fun onNativeAdLoaded(position: Int) {
                        super.onNativeAdLoaded(position)
                        val adView = gpWPFAdHelper.mRecycleViewLoader.getLocalAdView(position)
                        // posAd guards against a holder that was rebound to a different position,
                        // or that loadAd reset to -1, while the request was pending.
                        if (adView != null && posAd == position) {
                            if (adView.parent != null) {
                                (adView.parent as ViewGroup).removeView(adView)
                            }
                            adContainer.removeAllViews()
                            parseAdView(adView)
                            adContainer.addView(adView)
                            setContainerAllPadding(false)
                            val imageView = adView.findViewById<ImageView>(R.id.close)
                            if (imageView != null) {
                                imageView.setOnClickListener(removeListener)
                            }
                        }

                    }

                    // On failure, the row keeps the height set by loadAd, with an empty container
                    // and no bottom padding.
                    override fun onNativeAdLoadFailed(position: Int, maxError: MaxError) {
                        super.onNativeAdLoadFailed(position, maxError)
                    }
                })
            }

        }

        // Hides the advertiser label when its text is empty, so the ad shows no blank line;
        // templates without that label are left untouched.
        internal fun parseAdView(adView: MaxNativeAdView) {
            val advertiserTextView = adView.advertiserTextView
            if (advertiserTextView != null) {
                val advertiser = advertiserTextView.text.toString()
                if (TextUtils.isEmpty(advertiser)) {
                    advertiserTextView.visibility = View.GONE
                } else {
                    advertiserTextView.visibility = View.VISIBLE
                }
            }
        }

        // Both cases keep 5dp of padding on the sides. true removes the bottom padding, and false
        // adds 15dp there; at density 2 that is 10px on the sides and 30px at the bottom.
        internal fun setContainerAllPadding(removePadding: Boolean) {
            val dp5 = DeviceUtil.dp2px(containerAll.context, 5f)
            val dp15 = DeviceUtil.dp2px(containerAll.context, 15f)
            if (removePadding) {
                containerAll.setPadding(dp5, 0, dp5, 0)
            } else {
                containerAll.setPadding(dp5, 0, dp5, dp15)
            }
        }

        // Resets posAd before anything else, so a pending callback from the holder's previous
        // position is ignored.
        fun loadAd(position: Int, iconPackageInfo: IconPackageInfo) {
            LogHelper.e("adShow", "hide:" + iconPackageInfo.isHide + ",gpWPFAdHelper.isAdShow():" + gpWPFAdHelper.isAdShow)
            posAd = -1
            if (iconPackageInfo.isHide) {
                changeAdState(iconPackageInfo, false)
            } else {
                changeAdState(iconPackageInfo, true)
                // If ads are not allowed, the row is expanded and then collapsed again; that
                // second call sets isHide to true, so the item stays hidden on later binds even if
                // ads become allowed.
                if (gpWPFAdHelper.isAdShow) {
                    posAd = position
                    removeAd = removeAd
                    loadNativeAd(position, iconPackageInfo)
                } else {
                    changeAdState(iconPackageInfo, false)
                }
            }
        }

    }
}
