/*
 * Lays out one ad row of the theme list for ThemeAdapter. Visibility is set by resizing the row's
 * container rather than by hiding the view. When shown, the container gets a fixed height and
 * bottom margin; when hidden, both become zero, and the suit's hide flag is updated to match.
 * ThemeAdapter calls updatePadding(true) while the ad slot is empty and updatePadding(false) after
 * an ad view is attached.
 */
package app.suit

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.widget.module.suit.AdWidgetSuit
import app.common.DeviceUtils

class AdViewHolder(val adapter: ThemeAdapter, view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Converted from dp to pixels once per holder, so every setSuitVisible call reuses the same
     * sizes.
     */
    val adHeight = DeviceUtils.dpToPx(view.context, 113f)
    val adBottomMargin = DeviceUtils.dpToPx(view.context, 12f)
    val container: FrameLayout = view.findViewById(R.id.container_all)
    @JvmField val adContainer: FrameLayout = view.findViewById(R.id.theme_ad_container)

    /**
     * Sets the size to zero rather than using GONE, so the row stays in the list but takes no
     * space. The params must be assigned back for the change to take effect. The suit's hide flag
     * is set to the opposite of visible.
     */
    fun setSuitVisible(suit: AdWidgetSuit, visible: Boolean) {
        val params = container.layoutParams as ViewGroup.MarginLayoutParams
        params.height = if (visible) adHeight else 0
        params.bottomMargin = if (visible) adBottomMargin else 0
        container.layoutParams = params
        suit.setHide(!visible)
    }

    /**
     * Hides the advertiser label when its text is empty so it leaves no blank gap. Does nothing if
     * the ad layout has no such view.
     */
    fun updateAdvertiserVisibility(adView: MaxNativeAdView) {
        val advertiserView = adView.getAdvertiserTextView()
        if (advertiserView != null) {
            val text = advertiserView.getText()
            if (TextUtils.isEmpty(text.toString())) {
                advertiserView.setVisibility(View.GONE)
            } else {
                advertiserView.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Side padding is always 5dp. The 15dp bottom padding is added only when fit is false.
     */
    fun updatePadding(fit: Boolean) {
        val paddingNormal = DeviceUtils.dpToPx(container.getContext(), 5f)
        val paddingBottom = DeviceUtils.dpToPx(container.getContext(), 15f)
        if (fit) {
            container.setPadding(paddingNormal, 0, paddingNormal, 0)
        } else {
            container.setPadding(paddingNormal, 0, paddingNormal, paddingBottom)
        }
    }

    companion object {
        const val ZERO: Int = 0
    }
}
