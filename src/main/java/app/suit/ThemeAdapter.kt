/*
 * Backs a RecyclerView that mixes theme suit previews with native ad rows, both taken from one
 * lazily built list. getItemViewType reads each item's isAd flag, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it. Suit rows load a wallpaper preview and rebuild a
 * widget preview. Ad rows take a cached view from the shared ad manager or ask it to load one for
 * that position.
 */
package app.suit

import widget.suit.WidgetCallback
import adview.AdViewFactory
import advert.config.AdPlacement
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity as z_2
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.adview.t_2
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.widget.module.suit.AdWidgetSuit
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData
import com.jaltatia.themeiconchanger.GlideApp
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import ads.RecyclerNativeAdManager as NativeAdManager
import net.NetUtils
import app.settings.ClickHandler
import app.me.ProgressDefaults

/**
 * clickListener is handed to a ClickHandler on every suit row bind.
 */
class ThemeAdapter(fragment: z_2, val clickListener: (Any?, Any?) -> Any?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val category: AdPlacement = AdPlacement.HOME_THEME_CATEGORY
    @JvmField val adManager: NativeAdManager

    /**
     * One ad manager per adapter, so every ad row shares one cache. Each ad row reaches it through
     * AdViewHolder.adapter.
     */
    init {
        this.adManager = NativeAdManager(fragment, null, category, AdViewFactory(fragment))
    }

    /**
     * The list is built once on first access, and each read of widgets casts it without checking
     * its type.
     */
    val widgetsLazy: Lazy<Any?> = lazy(ProgressDefaults)

    val widgets: ArrayList<WidgetSuitData>
        get() = widgetsLazy.value as ArrayList<WidgetSuitData>


    override fun getItemCount(): Int {
        return widgets.size
    }

    /**
     * Returns 1 for ad items and 2 for suits; onCreateViewHolder treats any type other than 2 as
     * an ad.
     */
    override fun getItemViewType(position: Int): Int {
        val data = widgets[position]
        val isAd = (data as WidgetSuitData).isAd()
        return if (isAd) 1 else 2
    }


    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        if (h is SuitViewHolder) {
            val heightLazy = h.lazyHelper
            val data: WidgetSuitData = widgets[position] as WidgetSuitData
            // The !! throws if the holder's lazy value is null.
            val width: Int = (heightLazy.value as Int?)!!
            // Integer math keeps the 2338:1080 ratio, rounding down. For example, width 540 gives
            // 540 * 2338 / 1080 = 1169.
            val height = width * 2338 / 1080
            val ImageView = h.background
            val builder = GlideApp.with(ImageView).load(data.wallpagerPreUrl)
            builder.override(width, height).apply((h.requestOptions)).into(ImageView)
            h.itemView.setOnClickListener(ClickHandler(h, clickListener, data, 6))

            // The widget preview is rebuilt on every bind. The container is cleared first so a
            // recycled holder does not pile up old previews.
            val b = WidgetCallback()
            b.layouts = data.getWidgetStyle()
            b.setStyle(b.layouts)
            val container: FrameLayout? = h.itemView.findViewById(R.id.container)
            if (container != null) {
                container.removeAllViews()
                WidgetCallback.inflateWidget(
                    b,
                    container.context,
                    container,
                    (heightLazy.value as Int?)!!,
                    12
                )
            }
        } else if (h is AdViewHolder) {
            val adSuit: AdWidgetSuit = widgets[position] as AdWidgetSuit
            val isHide = adSuit.isHide
            // A hidden ad row is collapsed and returns before the enabled check or any ad request.
            if (isHide) {
                h.setSuitVisible(adSuit, false)
                return
            }
            h.setSuitVisible(adSuit, true)
            val adapter = h.adapter
            if (!NetUtils.isAdEnabled("mi_theme_adapter", adapter.category)) {
                LogHelper.e("AdLoad", "Theme isAdSHow is false")
                return
            }
            val adManager: NativeAdManager = adapter.adManager
            // A null result means no ad is cached for this position, which leads to the request
            // below.
            val adView = adManager.getAdView(position)
            val adContainer = h.adContainer
            adContainer.removeAllViews()
            // Uses fit padding while the slot is empty and switches to the bottom-padded layout
            // only once an ad view is attached.
            h.updatePadding(true)
            if (adView != null) {
                val parent = adView.getParent()
                // An Android view can have only one parent, so addView would throw
                // IllegalStateException if the cached view were still attached elsewhere.
                if (parent != null) {
                    (parent as ViewGroup).removeView(adView)
                }
                h.updateAdvertiserVisibility(adView)
                adContainer.addView(adView)
                h.updatePadding(false)

                val close = adView.findViewById<ImageView>(R.id.close)
                if (close != null) {
                    close.setOnClickListener(SuitClickListener(h, adSuit, 0))
                }
            } else {
                // The load is tied to this position. The listener receives the adapter, holder and
                // suit to handle the result.
                adManager.requestAd(
                    position,
                    NativeAdListener(adapter, h, adSuit)
                )
            }
        }
    }

    override fun onCreateViewHolder(vg: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than 2 gets the ad row layout.
        if (viewType == 2) {
            val view: View = LayoutInflater.from(vg.context)
                .inflate(R.layout.mw_widget_suit_fit_item_1, vg, false)
            return SuitViewHolder(view)
        }
        val inflate =
            t_2.a(
                vg,
                R.layout.mi_layout_all_theme_ad_item,
                vg,
                false
            )
        return AdViewHolder(this, inflate)
    }
}
