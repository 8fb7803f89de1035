/*
 * Feeds a RecyclerView list of widget suits. Entries whose isAd() is true become ad rows, and the
 * rest become suit cards. setData replaces the internal list and rebinds everything; the
 * view-type, create and bind methods then send each position to WidgetSuitFitViewHolder or
 * AdViewHolder. All ad rows share one RecycleViewAdLoad, which keeps ad views by position and
 * loads missing ones asynchronously. A closed ad row's state lives in its AdWidgetSuit.isHide, so
 * the row stays collapsed when it is rebound.
 */
package com.jaltatia.themeiconchanger.main.suit

import android.text.TextUtils
import android.view.LayoutInflater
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
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager
import com.jaltatia.themeiconchanger.tools.DeviceUtil
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import com.jaltatia.themeiconchanger.widget.module.suit.AdWidgetSuit
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData

class WidgetSuitAdapter(
    activity: FragmentActivity?,
    private val onItemClickListener: ((Int, WidgetSuitData) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One ad type drives both the loader below and the canLoadAd check in isAdShow, so changing it
     * changes both together.
     */
    private val mAdType = MIAdAttrManager.AdType.HOME_THEME_CATEGORY

    /**
     * Every AdViewHolder shares this loader, which keeps ad views keyed by adapter position, so
     * the holders look up and request ads by position.
     */
    private val mRecycleViewLoader: RecycleViewAdLoad =
        RecycleViewAdLoad(activity, mAdType, ThemeAdViewCreator.create(activity))

    /**
     * Backing list for all positions. dataList exposes this same instance, so code that casts
     * dataList to ArrayList edits the adapter's contents directly and must notify afterwards.
     */
    private val list: ArrayList<WidgetSuitData> by lazy { arrayListOf() }

    private fun isAdShow(): Boolean {
        return AdManager.canLoadAd("mi_theme_adapter", mAdType)
    }

    interface RemoveAd {
        fun remove()
    }

    companion object {
        private const val VIEW_AD = 1
        private const val VIEW_NORMAL = 2
    }

    /**
     * Exceptions from the loader are swallowed, so callers such as the fragment's ad removal can
     * still go on to refresh the list.
     */
    fun destroyAds() {
        try {
            mRecycleViewLoader.destroyAds()
        } catch (e: Exception) {
        }
    }

    val dataList: List<WidgetSuitData> get() = list

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        // An item's isAd() flag decides the row type. onCreateViewHolder treats every value other
        // than VIEW_NORMAL as an ad row.
        return if (list[position].isAd()) VIEW_AD else VIEW_NORMAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // WidgetSuitFitViewHolder matches the first branch as a subclass. The ad branch casts the
        // item, so any entry reporting isAd() must be an AdWidgetSuit or the cast throws.
        when (holder) {
            is WidgetSuitViewHolder -> holder.bind(position, list[position], onItemClickListener)
            is AdViewHolder -> holder.loadAd(position, list[position] as AdWidgetSuit)
            else -> {}
        }
    }

    inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Position of the latest bind, which the async load callback compares against. It is -1
         * until loadAd first runs.
         */
        private var posAd = -1
        private val ITEM_HEIGHT = DeviceUtil.dp2px(itemView.context, 113f)
        private val BOTTOM = DeviceUtil.dp2px(itemView.context, 12f)
        private val containerAll: FrameLayout = itemView.findViewById(R.id.container_all)
        val adContainer: FrameLayout = itemView.findViewById(R.id.theme_ad_container)

        fun changeAdState(wallpaperBean: AdWidgetSuit, isShow: Boolean) {

            // Collapsing sets height and margin to zero instead of removing the item, so positions
            // and the loader's keys stay unchanged. isHide records the choice so later binds
            // repeat it.
            val params = containerAll.layoutParams as ViewGroup.MarginLayoutParams
            params.height = if (isShow) ITEM_HEIGHT else 0
            params.bottomMargin = if (isShow) BOTTOM else 0
            containerAll.layoutParams = params
            wallpaperBean.isHide = !isShow
        }

        private fun loadNativeAd(position: Int, data: AdWidgetSuit) {
            val adView = mRecycleViewLoader.getLocalAdView(position)
            adContainer.removeAllViews()
            // The container starts with no bottom padding while empty. It gets its 15dp bottom
            // padding only once an ad view is attached.
            setContainerAllPadding(true)
            if (adView != null) {
                // An Android view can have only one parent, so a cached view still attached to
                // another container is detached first; otherwise addView throws.
                if (adView.parent != null) {
                    val mV = adView.parent as ViewGroup
                    mV.removeView(adView)
                }
                parseAdView(adView)
                adContainer.addView(adView)
                setContainerAllPadding(false)
                val closeView = adView.findViewById<ImageView>(R.id.close)
                // Closing only collapses this row and marks it hidden; the item stays in the list.
                closeView?.setOnClickListener {
                    changeAdState(data, false)
                }
            } else {
                mRecycleViewLoader.loadAd(position, object : OnRecycleViewAdListener() {
                    override fun onNativeAdLoadFailed(position: Int, maxError: MaxError) {
                        super.onNativeAdLoadFailed(position, maxError)
                    }

                    override fun onNativeAdLoaded(position: Int) {
                        super.onNativeAdLoaded(position)
                        // The callback can arrive after this holder has been rebound to another
                        // position; the view is only added while this holder still shows it.
                        val adView = mRecycleViewLoader.getLocalAdView(position)
                        if (adView != null && posAd == position) {
                            if (adView.parent != null) {
                                (adView.parent as ViewGroup).removeView(adView)
                            }
                            adContainer.removeAllViews()
                            parseAdView(adView)
                            adContainer.addView(adView)
                            setContainerAllPadding(false)
                            val closeView = adView.findViewById<ImageView>(R.id.close)
                            closeView?.setOnClickListener {
                                changeAdState(data, false)
                            }
                        }
                    }
                })
            }
        }

        fun parseAdView(adView: MaxNativeAdView) {
            // Hides the advertiser label when its text is empty, so it leaves no blank line in the
            // layout.
            val ad = adView.advertiserTextView
            if (ad != null) {
                if (TextUtils.isEmpty(ad.text.toString())) {
                    ad.visibility = View.GONE
                } else {
                    ad.visibility = View.VISIBLE
                }
            }
        }

        fun setContainerAllPadding(resetPadding: Boolean) {
            val dp5 = DeviceUtil.dp2px(containerAll.context, 5f)
            val bottom = DeviceUtil.dp2px(containerAll.context, 15f)
            if (resetPadding) {
                containerAll.setPadding(dp5, 0, dp5, 0)
            } else {
                containerAll.setPadding(dp5, 0, dp5, bottom)
            }
        }

        /**
         * Entry point from onBindViewHolder. posAd is set first so a callback from an earlier bind
         * is ignored, and a hidden ad stays collapsed with nothing loaded.
         */
        fun loadAd(position: Int, data: AdWidgetSuit) {
            posAd = position
            if (data.isHide) {
                changeAdState(wallpaperBean = data, isShow = false)
            } else {
                changeAdState(wallpaperBean = data, isShow = true)
                if (isAdShow()) {
                    loadNativeAd(position, data)
                } else {
                    LogHelper.i("AdLoad", "Theme isAdSHow is false")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_NORMAL) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.mw_widget_suit_fit_item_1, parent, false)
            WidgetSuitFitViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.mi_layout_all_theme_ad_item, parent, false)
            AdViewHolder(itemView)
        }
    }

    fun setData(data: List<WidgetSuitData>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }
}
