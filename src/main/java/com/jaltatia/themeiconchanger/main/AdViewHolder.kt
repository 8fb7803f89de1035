/*
 * Binds a RecyclerView row that hosts a native ad. setAdShown collapses or expands the row by
 * rewriting the outer container's height and bottom margin, and stores the hidden state on the
 * IconPackageInfo it is given. hideEmptyAdvertiser hides the advertiser label of a MaxNativeAdView
 * when that label has no text. applyPadding sets the container's padding depending on whether ads
 * are off.
 */
package com.jaltatia.themeiconchanger.main

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.adhelper.AdPlacementHolder
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo
import app.common.DeviceUtils

class AdViewHolder(itemView: View, gpWPFAdHelper: AdPlacementHolder) : RecyclerView.ViewHolder(itemView) {
    val adHelper: AdPlacementHolder = gpWPFAdHelper
    /**
     * Row height in pixels, converted once from 113dp when the holder is created.
     */
    val adHeight: Int = DeviceUtils.dpToPx(MyIconBaseApplication.getInstance(), 113f)
    val adBottomMargin: Int = DeviceUtils.dpToPx(MyIconBaseApplication.getInstance(), 12f)
    val containerAll: FrameLayout = itemView.findViewById(R.id.container_all)
    val themeAdContainer: FrameLayout = itemView.findViewById(R.id.theme_ad_container)

    fun setAdShown(info: IconPackageInfo, shown: Boolean) {
        // The cast assumes the parent hands out margin-capable params; any other type throws
        // ClassCastException.
        val layoutParams = containerAll.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = if (shown) adHeight else 0
        layoutParams.bottomMargin = if (shown) adBottomMargin else 0
        // Reassigning the params makes the view request a relayout; changing their fields alone
        // does not.
        containerAll.layoutParams = layoutParams
        info.isHide = !shown
    }

    fun hideEmptyAdvertiser(maxNativeAdView: MaxNativeAdView) {
        // Returns early when the ad view has no advertiser label.
        val advertiser: TextView = maxNativeAdView.advertiserTextView ?: return
        if (TextUtils.isEmpty(advertiser.text.toString())) {
            advertiser.visibility = View.GONE
        } else {
            advertiser.visibility = View.VISIBLE
        }
    }

    fun applyPadding(noAD: Boolean) {
        val margin = DeviceUtils.dpToPx(containerAll.context, 5f)
        val bottomMargin = DeviceUtils.dpToPx(containerAll.context, 15f)
        // Horizontal padding is 5dp in both cases; only the 15dp bottom padding depends on the
        // flag.
        if (noAD) {
            containerAll.setPadding(margin, 0, margin, 0)
        } else {
            containerAll.setPadding(margin, 0, margin, bottomMargin)
        }
    }

    companion object {
        const val TYPE_AD: Int = 0
    }
}
