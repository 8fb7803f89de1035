/*
 * Holds the views of a native-ad row in the wallpaper list and adjusts the row's size, padding and
 * advertiser label. setAdVisible collapses or restores the outer container and records the choice
 * on the WallpaperBean's isHide flag. The adapter reads that flag back on the next bind to decide
 * whether to show the ad again. hideEmptyAdvertiser and setAdPadding act on the ad view after it
 * is placed in the inner container.
 */
package wallpaper

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.DeviceUtils
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean

class AdViewHolder(itemView: View, val adHelper: WallpaperAdInserter) :
    RecyclerView.ViewHolder(itemView) {
    val adHeight = DeviceUtils.dpToPx(MyIconBaseApplication.getInstance(), 113f)
    val adBottomMargin = DeviceUtils.dpToPx(MyIconBaseApplication.getInstance(), 12f)

    val adContainer: FrameLayout = itemView.findViewById<FrameLayout>(R.id.container_all)
    val adViewContainer: FrameLayout = itemView.findViewById<FrameLayout>(R.id.theme_ad_container)

    fun setAdVisible(wallpaper: WallpaperBean, visible: Boolean) {
        val container: FrameLayout = this.adContainer
        // The cast assumes the parent layout supplies margin layout params. Height 0 and bottom
        // margin 0 make the row take no space at all.
        val params = container.layoutParams as ViewGroup.MarginLayoutParams
        params.height =
            if (visible) this.adHeight else 0
        params.bottomMargin =
            if (visible) this.adBottomMargin else 0
        container.setLayoutParams(params)
        wallpaper.isHide = !visible
    }

    fun hideEmptyAdvertiser(adView: MaxNativeAdView) {
        val advertiserMax = adView.getAdvertiserTextView()
        if (advertiserMax != null) {
            if (android.text.TextUtils.isEmpty(advertiserMax.getText().toString())) {
                // 将 advertiser 设置为不可见
                advertiserMax.setVisibility(View.GONE)
            } else {
                advertiserMax.setVisibility(View.VISIBLE)
            }
        }
    }

    fun setAdPadding(isNoContent: Boolean) {
        val horizontalPadding: Int = 5
        val bottomPadding: Int = 15
        val horizontalPx: Int = DeviceUtils.dpToPx(adContainer.getContext(), horizontalPadding.toFloat())
        val bottomPx: Int = DeviceUtils.dpToPx(adContainer.getContext(), bottomPadding.toFloat())
        // With no ad content only side padding is kept, so an empty row leaves no 15 dp gap below
        // it.
        if (isNoContent) {
            adContainer.setPadding(horizontalPx, 0, horizontalPx, 0)
        } else {
            adContainer.setPadding(horizontalPx, 0, horizontalPx, bottomPx)
        }
    }
}
