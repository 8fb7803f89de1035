/*
 * Binds a list of WallpaperBean items, with native ads mixed in, to RecyclerView rows.
 * setWallpapers takes the list, gives each wallpaper a random value, lets WallpaperAdInserter
 * insert ad entries and redraws. onBindViewHolder fills a wallpaper row with its dynamic icon,
 * image-set count, VIP crown and a Glide-loaded preview over a placeholder color, or fills an ad
 * row. An ad row uses a view the ad loader has cached for that position, or requests one with a
 * NativeAdBinder callback. onAttachedToRecyclerView hands the RecyclerView to that loader and adds
 * a scroll listener built on it.
 */
package wallpaper.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n_2
import app.theme.list.ItemClickListener
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.main.NativeAdBinder
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import net.NetUtils
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import wallpaper.AdViewHolder
import wallpaper.WallpaperAdInserter
import wallpaper.WallpaperClickListener
import wallpaper.WallpaperRefreshListener
import com.jaltatia.themeiconchanger.GlideApp
import kotlin.math.floor

class WallpaperAdapter(fragment: FragmentActivity?) : SkeletonAdapter() {
    /**
     * onBindViewHolder loads preview images only while this is non-null.
     */
    @JvmField var fragment: FragmentActivity? = null
    /**
     * After setWallpapers this holds wallpaper and ad entries together, so adapter positions index
     * both kinds of rows.
     */
    @JvmField var wallpapers: MutableList<WallpaperBean?>? = ArrayList<WallpaperBean?>()
    @JvmField var adState: WallpaperRefreshListener? = null
    /**
     * Placeholder and error images are picked by position. For example, position 7 uses index 7 %
     * 6 = 1, the second color.
     */
    val placeholderColors: IntArray = intArrayOf(
        R.drawable.mi_placeholder_color_01,
        R.drawable.mi_placeholder_color_02,
        R.drawable.mi_placeholder_color_03,
        R.drawable.mi_placeholder_color_04,
        R.drawable.mi_placeholder_color_05,
        R.drawable.mi_placeholder_color_06
    )

    /**
     * Used as the corner radius of preview images. It is read from the mi_dp_8 dimension in init.
     */
    val itemSpacing: Int
    @JvmField val adHelper: WallpaperAdInserter


    init {
        this.fragment = fragment
        // The constructor argument is dereferenced here, so construction needs a non-null
        // activity.
        this.itemSpacing = fragment!!.resources.getDimension(R.dimen.mi_dp_8).toInt()
        this.adHelper = WallpaperAdInserter(fragment)
    }

    fun setWallpapers(list: ArrayList<WallpaperBean?>?) {
        // A different list replaces the old one only after the old one is cleared. Passing the
        // same instance keeps it as is.
        if (wallpapers == null) {
            wallpapers = list
        } else if (wallpapers !== list) {
            wallpapers!!.clear()
            wallpapers = list
        }

        // This runs before insertAds, so only wallpaper entries get values, and the first of them
        // always gets 3.
        assignRandomValues(wallpapers!!)
        // The list returned by insertAds, ad entries included, replaces the field and is what
        // onBindViewHolder indexes.
        wallpapers = adHelper.insertAds(wallpapers!!, false)

        loadingState = 24576
        notifyDataSetChanged()
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        loadingState = 24577
        adHelper.adLoader.recyclerView = recyclerView
        // The scroll listener wraps the same ad loader that now holds the RecyclerView.
        recyclerView.addOnScrollListener(n_2(adHelper.adLoader, 1))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WallpaperViewHolder) {
            // Each position must hold a non-null bean; a null entry throws here.
            val wallpaper = wallpapers!!.get(position)!!

            // Only the type "dynamic" shows the large icon, and getType must not return null.
            val isDynamic = wallpaper.getType()!!.equals("dynamic")

            val iconView = holder.iconView
            if (!isDynamic) {
                iconView.visibility = View.GONE
                // Clearing the drawable stops a recycled row from keeping a previous item's
                // dynamic icon.
                iconView.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
            } else {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(R.drawable.mi_dynamic_large_icon)
            }

            val isImageSet = wallpaper.isImageSet
            val textView = holder.countView
            if (isImageSet) {
                textView.visibility = View.VISIBLE
                // Shows how many images the set holds, for example 4 for a four-image set.
                textView.setText("" + wallpaper.getImageSet().size)
            } else {
                textView.visibility = View.GONE
            }

            val vipVisibility = if (wallpaper.isVip) View.VISIBLE else View.GONE
            holder.crownView.visibility = vipVisibility

            val svgRequestBuilder = fragment

            if (svgRequestBuilder != null) {
                val preUrl = wallpaper.getPreUrl()
                val adapter = holder.adapter
                val colors = adapter.placeholderColors
                val placeHolderColor = colors[position % colors.size]
                val imageView = holder.imageView
                if (imageView != null) {
                    val width = imageView.width
                    val height = imageView.height
                    // The request is sized to the view's current width and height, then
                    // center-cropped and rounded.
                    val options = RequestOptions().override(width, height).transform(CenterCrop(), RoundedCorners(adapter.itemSpacing))
                    val request = GlideApp.with(svgRequestBuilder).load(preUrl).placeholder(placeHolderColor)
                        .error(placeHolderColor).apply(options)
                    // Glide's cross-fade factory is built with duration 0, and into starts the
                    // load.
                    request.transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(0).build()))
                    request.into(imageView)
                }
            }
            // The listener captures the position at bind time.
            holder.itemView.setOnClickListener(ItemClickListener(this, position, 1))
        } else if (holder is AdViewHolder) {
            val wallpaper = wallpapers!!.get(position)!!
            // isHide is written by setAdVisible, so an ad that was collapsed stays collapsed when
            // its row is rebound.
            if (wallpaper.isHide) {
                holder.setAdVisible(wallpaper, false)
            } else {
                holder.setAdVisible(wallpaper, true)
                val controller = holder.adHelper
                // Ads show only when NetUtils allows this placement key with the helper's ad type.
                // Otherwise the row stays expanded and only a log entry is written.
                if (NetUtils.isAdEnabled("mi_theme_adapter", controller.adType)) {
                    val cachedAdView = controller.adLoader.getAdView(position)
                    val adViewContainer: android.widget.FrameLayout = holder.adViewContainer
                    // Emptying the container drops any ad left from the position this recycled row
                    // showed before.
                    adViewContainer.removeAllViews()
                    // The row starts without the bottom gap and gains it only once an ad view is
                    // actually added.
                    holder.setAdPadding(true)
                    if (cachedAdView != null) {
                        //adView 展示之前先将其从父容器中移除
                        if (cachedAdView.getParent() != null) {
                            val parent = cachedAdView.getParent() as ViewGroup
                            parent.removeView(cachedAdView)
                        }
                        holder.hideEmptyAdvertiser(cachedAdView)
                        adViewContainer.addView(cachedAdView)
                        holder.setAdPadding(false)
                        val close: ImageView? = cachedAdView.findViewById(R.id.close)
                        if (close != null) {
                            // The close button, if the ad layout has one, gets a listener holding
                            // this holder and bean.
                            close.setOnClickListener(WallpaperClickListener(holder, wallpaper, 0))
                        }
                    } else {
                        // With no cached view for this position yet, the loader is asked for one,
                        // with a NativeAdBinder tied to this holder and bean.
                        controller.adLoader.requestAd(position, NativeAdBinder(holder, wallpaper, 2))
                    }
                } else {
                    LogHelper.e("AdLoad", "Theme isAdSHow is false")
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun assignRandomValues(list: List<*>) {
            for (i in list.indices) {
                if (i == 0) {
                    (list.get(i) as WallpaperBean).setRandom(3)
                } else {
                    // floor(random * 3) is 0, 1 or 2, so adding 1 gives 1 to 3. For example, 0.72
                    // gives floor(2.16) = 2, which becomes 3.
                    val randomValue: Int = (floor(Math.random() * 3) + 1).toInt()
                    (list.get(i) as WallpaperBean).setRandom(randomValue)
                }
            }
        }
    }
}
