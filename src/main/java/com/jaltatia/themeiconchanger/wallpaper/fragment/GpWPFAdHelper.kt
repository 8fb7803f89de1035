/*
 * Builds a wallpaper list with ad placeholder entries mixed in, and fills those placeholder rows
 * of a RecyclerView with native ads. The helper reads the settings for its ad type once, when it
 * is created. The nested holder then calls back into the helper for the shared loader and for the
 * show check. Each holder shows an ad view that is already cached, or asks the loader for one. It
 * can collapse its row when the user closes the ad, and the closed state is kept on the bean.
 */
package com.jaltatia.themeiconchanger.wallpaper.fragment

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
import com.jaltatia.themeiconchanger.tools.DeviceUtil
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean

@JvmField
val VIEW_AD = 1
@JvmField
val VIEW_NORMAL = 2

class GpWPFAdHelper(activity: FragmentActivity) {

    private val mAdType = MIAdAttrManager.AdType.HOME_THEME_CATEGORY
    var first:Int
    var interval:Int
    var miAdAttribute: MIAdAttribute
    val mRecycleViewLoader: RecycleViewAdLoad

    init {
        var viewCreator = ThemeAdViewCreator.create(activity)
        mRecycleViewLoader = RecycleViewAdLoad(activity, mAdType, viewCreator)
        miAdAttribute = MIAdAttrManager.getInstance()[mAdType]
        first= miAdAttribute.adStartPosition
        // The spacing comes from the ad attribute and is doubled, so an adLineSpace of 3 gives an
        // interval of 6 items. Both modes of addAdList take the modulo of this value, so it must
        // not be zero or they throw ArithmeticException.
        interval= 2*miAdAttribute.adLineSpace
    }

    private fun isAdShow(): Boolean {
        // This is asked again on every call, and addAdList calls it once per item. A change in the
        // result partway through a list changes where ads are placed.
        return AdManager.canLoadAd("mi_theme_adapter", mAdType)
    }

    /**
     * 按 interval 间隔插入广告位
     */
    fun addAdList(mThemePackages: List<WallpaperBean>?, loadMore: Boolean): ArrayList<WallpaperBean> {
        val mData = ArrayList<WallpaperBean>()
        // Null or empty input gives a new empty list, not the input.
        if (mThemePackages.isNullOrEmpty()) return mData
        if (loadMore) {
            // This finds the last placeholder by equals against a fresh AdWallpaper, or gets -1
            // when there is none. With -1 the test becomes (idx + 1) % interval, the same as the
            // first-page branch.
            val index = mThemePackages.lastIndexOf(WallpaperBean.AdWallpaper())
            mThemePackages.forEachIndexed { idx, p ->
                mData.add(p)
                // Only items past the last existing ad are counted. With index 5 and interval 4,
                // new placeholders go after idx 9 and 13.
                if (idx > index && isAdShow() && (idx - index) % interval == 0) {
                    mData.add(WallpaperBean.AdWallpaper())
                }
            }
        } else {
            mThemePackages.forEachIndexed { idx, p ->
                mData.add(p)
                if (isAdShow()) {
                    // A placeholder follows each interval-th item. With interval 4, that is after
                    // idx 3 and 7, and never before the first item.
                    if ((idx + 1) % interval == 0) {
                        mData.add(WallpaperBean.AdWallpaper())
                    }
                }
            }
        }
        return mData
    }

    class GpWPFAdViewHolder(itemView: View, private val gpWPFAdHelper: GpWPFAdHelper) : RecyclerView.ViewHolder(itemView) {
        private val containerAll: FrameLayout = itemView.findViewById(R.id.container_all)
        private val adContainer: FrameLayout = itemView.findViewById(R.id.theme_ad_container)
        private val ITEM_HEIGHT = DeviceUtil.dp2px(MyIconBaseApplication.getInstance(), 113f)
        private val BOTTOM = DeviceUtil.dp2px(MyIconBaseApplication.getInstance(), 12f)
        /**
         * This is the position most recently asked to load an ad. The async callback checks it so
         * that a holder rebound to another row ignores a late result.
         */
        private var posAd = -1

        fun loadAd(position: Int, wallpaperBean: WallpaperBean) {
            // isHide keeps a user's close across rebinds, so the row stays collapsed when it
            // scrolls back into view.
            if (wallpaperBean.isHide) {
                changeAdState(wallpaperBean, false)
            } else {
                changeAdState(wallpaperBean, true)
                if (gpWPFAdHelper.isAdShow()) {
                    posAd = position
                    loadNativeAd(position, wallpaperBean)
                } else {
                    LogHelper.i("AdLoad", "Theme isAdSHow is false")
                }
            }
        }

        private fun loadNativeAd(position: Int, wallpaperBean: WallpaperBean) {
            // A view the loader has already cached for this position is used at once; only when
            // there is none is a network load started.
            val localAdView = gpWPFAdHelper.mRecycleViewLoader.getLocalAdView(position)
            adContainer.removeAllViews()
            // Bottom padding is cleared while the container is empty and added back only once an
            // ad view is attached.
            setContainerAllPadding(true)
            if (localAdView != null) {
                if (localAdView.parent != null) {
                    (localAdView.parent as ViewGroup).removeView(localAdView)
                }
                parseAdView(localAdView)
                adContainer.addView(localAdView)
                setContainerAllPadding(false)
                localAdView.findViewById<ImageView>(R.id.close)?.setOnClickListener { changeAdState(wallpaperBean, false) }
            } else {
                gpWPFAdHelper.mRecycleViewLoader.loadAd(position, object : OnRecycleViewAdListener() {
                    override fun onNativeAdLoadFailed(position: Int, maxError: MaxError) {
                        super.onNativeAdLoadFailed(position, maxError)
                    }

                    override fun onNativeAdLoaded(position: Int) {
                        super.onNativeAdLoaded(position)
                        // The holder may have been recycled to a different position before this
                        // load finished.
                        if (position != posAd) return
                        val localAdView = gpWPFAdHelper.mRecycleViewLoader.getLocalAdView(position)
                        localAdView?.let {
                            (it.parent as? ViewGroup)?.removeView(it)
                            adContainer.removeAllViews()
                            parseAdView(it)
                            adContainer.addView(it)
                            setContainerAllPadding(false)
                        }
                        localAdView?.findViewById<ImageView>(R.id.close)?.setOnClickListener { changeAdState(wallpaperBean, false) }
                    }
                })
            }
        }

        private fun changeAdState(wallpaperBean: WallpaperBean, isShow: Boolean) {
            var params = containerAll.layoutParams as ViewGroup.MarginLayoutParams
            // Showing sets the row to a fixed 113dp height and a 12dp bottom margin; hiding sets
            // both to 0.
            params.height = if (isShow) ITEM_HEIGHT else 0
            params.bottomMargin = if (isShow) BOTTOM else 0
            containerAll.layoutParams = params
            wallpaperBean.isHide = !isShow
        }

        private fun parseAdView(localAdView: MaxNativeAdView) {
            localAdView.advertiserTextView?.let {
                // The advertiser label is hidden when its text is empty, so no blank line takes up
                // space.
                if (TextUtils.isEmpty(it.text.toString())) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                }
            }
        }

        private fun setContainerAllPadding(reset: Boolean) {
            // Reset gives 5dp side padding only; otherwise 15dp of bottom padding is added.
            val paddingLeft = DeviceUtil.dp2px(containerAll.context, 5f)
            val paddingBottom = DeviceUtil.dp2px(containerAll.context, 15f)
            if (reset) {
                containerAll.setPadding(paddingLeft, 0, paddingLeft, 0)
            } else {
                containerAll.setPadding(paddingLeft, 0, paddingLeft, paddingBottom)
            }
        }

        interface RemoveAd {
            fun remove()
        }

    }
}
