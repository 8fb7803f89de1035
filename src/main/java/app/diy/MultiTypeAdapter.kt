/*
 * Serves eight different lists through one RecyclerView adapter, with behaviour chosen by the
 * integer type that each constructor fixes. Each constructor stores its host in owner and reuses
 * the untyped items and state fields for whatever that type needs, such as a row list, a
 * LayoutInflater, a Context, a RecyclerView or the selected entry. Every later cast therefore
 * depends on type. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder all
 * branch on type first. Selection changes go through applySelection for picked images and
 * selectItem for icons; both rewrite state and redraw the whole list.
 */
package app.diy

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import advert.config.AdPlacement
import app.adhelper.AdPlacementHolder
import ads.NativeAdLoader
import app.collage.picker.ImageItem
import app.collage.picker.ImageItemHolder
import app.collage.picker.ImagePickView
import app.startup.AppInitializer
import app.theme.icon.AdCallback as AdLoadListener
import ui.widget.DividerBuilder
import ui.widget.DividerItemDecoration
import app.common.DeviceUtils
import app.iconpack.IconItem as IconPackItem
import app.iconpack.IconPackageInfoImpl as IconPackSection
import app.iconpicker.IconAdapterCallback
import app.iconpicker.IconPackDetailView
import app.iconpicker.IconViewHolder
import app.iconpicker.ImageLoadCallback
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import app.themelist.ThemeItemListener as SearchResultHost
import com.jaltatia.themeiconchanger.search.adapter.SearchIconAdapter as IconSearchAdapter
import app.searchresult.SearchHolder
import app.searchresult.SearchScrollListener
import com.jaltatia.themeiconchanger.search.adapter.SearchThemeAdapter as ThemeSearchAdapter
import app.searchresult.ThemeViewHolder
import app.templateclick.TemplateClickCallback
import app.text.StringHelper
import app.themelist.ThemeItemListener
import app.widget.model.WidgetDefaults as Templates
import app.widget.template.BaseWidgetRenderer
import app.widget.template.TemplateViewHolder
import com.jaltatia.themeiconchanger.widget.WidgetSize
import com.jaltatia.themeiconchanger.widget.WidgetType
import app.widget.ui.WidgetEditListener as WidgetEditPickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.jaltatia.themeiconchanger.GlideApp
import com.jaltatia.themeiconchanger.diy.GradientColorHelper
import com.jaltatia.themeiconchanger.diy.data.GradientColor
import e0.OwnerRef
import net.NetUtils
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo
import com.jaltatia.themeiconchanger.main.AdCloseListener
import com.jaltatia.themeiconchanger.main.NativeAdBinder
import com.jaltatia.themeiconchanger.main.CustomWidgetViewHolder
import com.jaltatia.themeiconchanger.main.AdViewHolder
import com.jaltatia.themeiconchanger.main.IconListFragment
import com.jaltatia.themeiconchanger.main.IconPackageViewHolder2
import com.jaltatia.themeiconchanger.main.WidgetAdViewHolder
import com.jaltatia.themeiconchanger.main.WidgetBannerViewHolder
import com.jaltatia.themeiconchanger.main.WidgetFragment
import com.jaltatia.themeiconchanger.main.TemplatesViewHolder
import com.jaltatia.themeiconchanger.main.bean.WidgetBannerUtil
import com.jaltatia.themeiconchanger.search.SearchActivity
import com.jaltatia.themeiconchanger.search.bean.MiSearchObj
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo
import com.jaltatia.themeiconchanger.widget.HomeTemplatesListView
import java.util.ArrayList

/**
 * Because items and state are typed Any, a mismatch between type and the stored object only
 * surfaces as a ClassCastException at the first cast inside a callback.
 */
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0 背景色，1 图标包详情，2 首页图标包，3 首页小组件，4 推荐主题，5 搜索结果，6 模板列表，7 图片选择
    var type : Int
    /**
     * Host whose concrete class matches type: a SearchResultHost for types 4 and 5, the
     * HomeTemplatesListView for 6, and the ImagePickView for 7, whose own items list is the row
     * source.
     */
    @JvmField val owner : Any
    /**
     * Per-type payload: the row list for most types, the current selection for type 7, and a
     * LayoutInflater for type 6, whose rows come from the owner instead.
     */
    @JvmField var items : Any? = null
    /**
     * Per-type extra: the selected GradientColor (0), the selected IconPackItem (1), an
     * AdPlacementHolder (2), a LayoutInflater (3), the SearchActivity used as Context (4), the
     * attached RecyclerView (5), and the selected ImageItem, or null during multi-pick (7).
     */
    @JvmField var state : Any? = null
    // Set by HomeTemplatesListView for type 6; template row events go on to it.
    @JvmField var clickListener : app.widget.template.WidgetActionListener? = null

    /**
     * Type 0 keeps the color list in items and the selected GradientColor in state; colors load on
     * first use so the list is filled before the first entry becomes the default selection.
     */
    constructor(owner: OwnerRef) {
        type = 0
        val list = ArrayList<Any?>()
        items = list
        // The shared helper's list is loaded only when it is still null, so later adapters reuse
        // the list that is already loaded.
        val repository = GradientColorHelper.getsInstance()
        if (repository.gradientColorList == null) {
            repository.init()
        }
        // Copies the colors into a separate list, so adding or removing rows here does not change
        // the helper's list.
        list.addAll(repository.gradientColorList)
        // The color list must be non-empty at this point, because reading index 0 of an empty list
        // throws.
        state = (items as List<*>)[0] as GradientColor
        this.owner = owner
    }

    /**
     * Type 7 reads its rows straight from owner.items. This adapter's own items list starts empty
     * and only holds the selection that applySelection fills. The owner's list must already have
     * at least one entry, and its first entry starts as the selection.
     */
    constructor(owner: ImagePickView) {
        type = 7
        this.owner = owner
        this.items = ArrayList<Any?>()
        state = owner.items[0] as ImageItem
    }

    constructor(owner : IconListFragment, activity : FragmentActivity) {
        type = 2
        this.owner = owner
        // This holder is passed to every AdViewHolder that onCreateViewHolder makes for ad rows.
        this.state = AdPlacementHolder(activity)

        // 此时 items 仍为空
        this.items = owner.adHelper.addAdPlaceholders(items as List<*>?, false)
    }

    /**
     * Type 3 expects items to hold one Int view-type code per row. It caches the inflater in state
     * so that every holder is inflated with the fragment's context.
     */
    constructor(owner: WidgetFragment, items : ArrayList<*>) {
        type = 3
        this.owner = owner
        this.items = items

        state = LayoutInflater.from(owner.context)
    }

    /**
     * The theme list is copied, so later changes to the caller's list do not reach the adapter.
     * The activity serves as the Context for inflating rows and loading previews.
     */
    constructor(activity : SearchActivity, items : List<*>, owner: SearchResultHost) {
        type = 4
        val list = ArrayList<Any?>()
        this.items = list
        list.addAll(items)
        this.owner = owner
        state = activity
    }

    //搜索的适配器
    constructor(items : ArrayList<*>, owner: SearchResultHost) {
        // Type 5 has no Context until onAttachedToRecyclerView stores the RecyclerView in state,
        // and holder creation and binding both read that Context from state.
        type = 5
        val list = ArrayList<Any?>()
        this.items = list
        list.addAll(items)
        this.owner = owner
    }

    //icon pack 页面的适配器，type 参数不使用
    constructor(owner: IconPackDetailView, type : Int) : this(owner)

    /**
     * Type 1 leaves items and state null. getItemCount reports 0 until items is assigned from
     * outside, and state is filled by selectItem.
     */
    constructor(owner: IconPackDetailView) {
        type = 1
        this.owner = owner
    }

    //模板列表的适配器
    constructor(owner : HomeTemplatesListView) {
        // Type 6 stores the inflater in items, because its row data lives in the owner's templates
        // and selectedTemplates lists.
        type = 6
        this.owner = owner
        this.items = LayoutInflater.from(owner.context)
    }

    /**
     * Only type 5 uses this callback; it keeps the RecyclerView so that holder creation and
     * binding can read its Context. All other types ignore it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        when (type) {
            5 -> {
                state = recyclerView
            }

            else -> {}
        }
    }

    /**
     * For type 6 the count comes from selectedTemplates, while both getItemViewType and binding
     * index templates by the same position. The templates list must therefore be at least as long.
     */
    override fun getItemCount(): Int {
        return when(type) {
            0 -> (items as List<*>).size
            // Type 1 is the only null-safe count, because its items may not have been assigned
            // yet.
            1 -> (items as List<*>?)?.size ?: 0
            2 -> (items as List<*>).size
            3 -> (items as List<*>).size
            4 -> (items as ArrayList<*>).size
            5 -> (items as List<*>).size
            6 -> (owner as HomeTemplatesListView).selectedTemplates.size
            else -> (owner as ImagePickView).items.size
        }
    }


    /**
     * Type 3 rows carry their own view-type code as the list element. Type 2 splits package rows
     * (1) from IconPackSection rows (3). Type 6 uses the template's layoutType id and type 7 uses
     * the image kind. Every other type uses the single view type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (type) {
            3 -> (items as List<*>)[position] as Int
            2 -> {
                // Example: an IconPackSection at position 4 returns 3, so onCreateViewHolder
                // builds an AdViewHolder and onBindViewHolder takes the ad branch.
                if ((items as List<*>)[position] is IconPackSection) {
                    3
                } else {
                    1
                }
            }
            6 -> ((owner as HomeTemplatesListView).templates[position] as Templates).layoutType.id
            7 -> (owner as ImagePickView).let {
                val item = it.items[position] as ImageItem
                item.kind
            }
            else -> 0
        }
    }

    /**
     * Picks the holder class first by the adapter's type and, for types 2 and 3, by the viewType
     * that getItemViewType produced.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        return when(type) {
            4 -> {
                // Inflates with the SearchActivity kept in state and hands the owner to the holder
                // as its ThemeItemListener.
                ThemeViewHolder(this, LayoutInflater.from(state as Context).inflate(R.layout.mi_layout_rec_theme_item, parent, false), owner as ThemeItemListener)
            }

            5 -> {
                // Inflates with the Context of the RecyclerView that onAttachedToRecyclerView
                // stored.
                SearchHolder(this, LayoutInflater.from((state as RecyclerView).context).inflate(R.layout.mi_layout_search_item, parent, false))
            }

            3 -> {
                // Codes 1 to 8 share one layout and differ only in WidgetType and title string.
                // Code 0 is the custom widget entry, 9 is an ad row and 10 is the banner. Any
                // other code throws.
                when(viewType) {
                    0 -> {
                        // The click listener is attached once, when the holder is created, rather
                        // than on every bind.
                        CustomWidgetViewHolder((state as LayoutInflater).inflate(R.layout.mw_home_custom_item_layout, parent, false).also { view ->
                            view.setOnClickListener(com.applovin.mediation.nativeAds.a_2(this, 12))
                        })
                    }
                    1 -> {
                        TemplatesViewHolder(owner as WidgetFragment, (state as LayoutInflater).inflate(R.layout.mw_home_templatelist_item_layout, parent, false), WidgetType.Calendar, R.string.mw_style_type_calendar)
                    }
                    2 -> {
                        TemplatesViewHolder(owner as WidgetFragment, (state as LayoutInflater).inflate(R.layout.mw_home_templatelist_item_layout, parent, false), WidgetType.Timer, R.string.mw_style_type_timer)
                    }
                    3 -> {
                        TemplatesViewHolder(owner as WidgetFragment, (state as LayoutInflater).inflate(R.layout.mw_home_templatelist_item_layout, parent, false), WidgetType.Text, R.string.mw_style_type_text)
                    }
                    4 -> {
                        TemplatesViewHolder(owner as WidgetFragment, (state as LayoutInflater).inflate(R.layout.mw_home_templatelist_item_layout, parent, false), WidgetType.Image, R.string.mw_style_type_image)
                    }
                    5 -> {
                        TemplatesViewHolder(owner as WidgetFragment, (state as LayoutInflater).inflate(R.layout.mw_home_templatelist_item_layout, parent, false), WidgetType.Clock, R.string.mw_style_type_clock)
                    }
                    6 -> {
                        TemplatesViewHolder(owner as WidgetFragment, (state as LayoutInflater).inflate(R.layout.mw_home_templatelist_item_layout, parent, false), WidgetType.Combination, R.string.mw_style_type_combination)
                    }
                    10 -> {
                        WidgetBannerViewHolder(owner as WidgetFragment,(state as LayoutInflater).inflate(R.layout.mw_widget_item_banner_layout, parent, false))
                    }
                    7 -> {
                        TemplatesViewHolder(owner as WidgetFragment, (state as LayoutInflater).inflate(R.layout.mw_home_templatelist_item_layout, parent, false), WidgetType.PhotoFrame, R.string.mw_photo_frame)
                    }
                    8 -> {
                        TemplatesViewHolder(owner as WidgetFragment, (state as LayoutInflater).inflate(R.layout.mw_home_templatelist_item_layout, parent, false), WidgetType.LoverAvatar, R.string.mw_style_type_lover_avatar)
                    }
                    9 -> {
                        WidgetAdViewHolder(owner as WidgetFragment, (state as LayoutInflater).inflate(R.layout.mw_home_templatelist_ad_item_layout, parent, false))
                    }

                    else -> throw IllegalArgumentException("Unknown viewType $viewType")
                }
            }

            2 -> {
                // Any view type other than 1 gets an ad holder; this matches the 3 that
                // getItemViewType returns for IconPackSection rows.
                if (viewType == 1) {
                    IconPackageViewHolder2(owner as IconListFragment, LayoutInflater.from(parent.context).inflate(R.layout.mi_home_icon_package_item, parent, false))
                } else {
                    AdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mi_layout_all_theme_ad_item, parent, false), state as AdPlacementHolder)
                }
            }

            1 -> {
                IconViewHolder(owner as IconPackDetailView,
                    LayoutInflater.from(parent.context).inflate(R.layout.mi_icon_pack_detail_icon_area_item, parent, false),
                    IconAdapterCallback(this), IconAdapterCallback(this))
            }

            6 -> {
                // Uses the inflater that the type 6 constructor stored in items.
                TemplateViewHolder((items as LayoutInflater).inflate(R.layout.mw_templates_item_layout, parent, false), TemplateClickCallback(this, 27))
            }

            0 -> {
                // Inflated with a null parent, so the root layout params from the item XML are
                // dropped and RecyclerView supplies default ones.
                BgColorViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.mi_bg_color_picker_item, null),
                    OwnerRef(this, 24))
            }

            else -> {
                // Also inflated without a parent, so the item root's XML layout params are not
                // kept.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.mw_image_picker_view_item, null)
                ImageItemHolder(view, this)
            }
        }
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder built for the same type
     * and view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(type) {
            3 -> {
                if (holder is WidgetAdViewHolder) {
                    // loadedAdCount gates the request so that rebinding a recycled ad holder does
                    // not load again. The first bind raises the count from 0 to 1.
                    val loadCount = holder.loadedAdCount
                    // 广告只请求一次
                    if (loadCount <= 0) {
                        holder.loadedAdCount = loadCount + 1
                        val adSlot = holder.adapter.presenter
                        val listener = AdLoadListener(holder, 3)
                        // When the loader is null, no request is made, but the count has already
                        // been raised, so this holder never tries again.
                        val loader = adSlot.loader as NativeAdLoader?
                        if (loader != null) {
                            loader.listener = listener
                        }
                        loader?.loadAd(adSlot.placement as AdPlacement)
                    }
                } else if (holder is WidgetBannerViewHolder) {
                    // The CN banner URL is used only when AppInitializer reports initialized and
                    // that URL is non-empty; otherwise the GP URL is loaded.
                    val isCnRegion = AppInitializer.getInstance().initialized
                    val fragment = holder.owner
                    val bannerView = holder.bannerImage
                    if (isCnRegion && !TextUtils.isEmpty(WidgetBannerUtil.mWidgetBannerBean.bannerCnUrl)) {
                        GlideApp.with(fragment.requireActivity()).load(WidgetBannerUtil.mWidgetBannerBean.bannerCnUrl).centerCrop().into(bannerView)
                    } else {
                        GlideApp.with(fragment.requireActivity()).load(WidgetBannerUtil.mWidgetBannerBean.bannerGpUrl).centerCrop().into(bannerView)
                    }
                    bannerView.setOnClickListener(com.applovin.mediation.nativeAds.a_2(holder, 11))
                }
            }

            4 -> {
                holder as ThemeViewHolder
                val item = (items as ArrayList<*>)[position] as ThemeInfo
                holder.info = item
                val chargeView = holder.chargeView
                // An isCharge value of 1 shows the charge badge and any other value hides it. Both
                // branches set visibility, so a recycled holder never keeps a stale badge.
                if (item.isCharge == 1) {
                    chargeView.visibility = View.VISIBLE
                } else {
                    chargeView.visibility = View.GONE
                }
                // Reads the Context from the holder's adapter state, which for type 4 is the
                // SearchActivity.
                val context = holder.adapter.state as Context
                Glide.with(context).load(item.preview).into(holder.previewView)
            }

            5 -> {
                if (holder is SearchHolder) {
                    val item = (items as List<*>)[position] as MiSearchObj
                    val adapter = holder.adapter
                    // Starts from a 19 dp start padding only; icon results widen it to both sides
                    // below.
                    val startPadding = DeviceUtils.dpToPx((adapter.state as RecyclerView).context, 19.0f)
                    val listView = holder.listView
                    listView.setPadding(startPadding, 0, 0, 0)
                    // The inner list is reused across rows, and each bind adds its own scroll
                    // listener and, for themes, a divider. Earlier ones are removed first so they
                    // do not pile up.
                    listView.clearOnScrollListeners()
                    holder.titleView.setText(if (item.iconPager != null) R.string.mi_icons else R.string.mi_theme_info)
                    var index = 0
                    while (index < listView.itemDecorationCount) {
                        listView.removeItemDecorationAt(index)
                        index++
                    }
                    val iconPager = item.iconPager
                    val totalSize: Int
                    val pageSize: Int
                    // Rows with an iconPager show icon results. Otherwise themePager is read
                    // without a null check, so it must be present.
                    if (iconPager != null) {
                        listView.setPadding(DeviceUtils.dpToPx((adapter.state as RecyclerView).context, 19.0f), 0,
                            DeviceUtils.dpToPx((adapter.state as RecyclerView).context, 19.0f), 0)
                        listView.adapter = IconSearchAdapter((adapter.state as RecyclerView).context, iconPager.iconPackages)
                        holder.type = "icon"
                        totalSize = item.iconPager.totalSize
                        pageSize = item.iconPager.pageSize
                    } else {
                        val themePager = item.themePager
                        val themeAdapter = ThemeSearchAdapter((adapter.state as RecyclerView).context, themePager.themeInfoList)
                        val context = listView.context
                        val builder = DividerBuilder(context)
                        // A transparent divider 19 wide, drawn after the last card too, only adds
                        // spacing between theme cards.
                        builder.orientation = 0
                        builder.dividerWidth = 19
                        builder.divider = ColorDrawable(ContextCompat.getColor(context, R.color.mi_transparent_color))
                        builder.showLastDivider = true
                        listView.addItemDecoration(DividerItemDecoration(builder))
                        listView.adapter = themeAdapter
                        holder.type = "THEME"
                        totalSize = item.themePager.totalSize
                        pageSize = item.themePager.pageSize
                    }
                    // The page count rounds up: totalSize 45 and pageSize 20 gives 2.25, so 3. A
                    // pageSize of 0 makes the float division infinite, which toInt turns into
                    // Int.MAX_VALUE.
                    val pageCount = Math.ceil((totalSize * 1.0f / pageSize).toDouble()).toInt()
                    listView.addOnScrollListener(SearchScrollListener(holder, pageCount))
                }
            }

            2 -> {
                // Recomputes the view type to pick the branch, so it matches the holder class that
                // onCreateViewHolder chose for this position.
                if (getItemViewType(position) == 1) {
                    holder as IconPackageViewHolder2
                    val info = (items as List<*>)[position] as IconPackageInfo
                    val activity = holder.fragment.activity
                    // Binding is skipped only when the fragment has an activity and that activity
                    // is destroyed. A fragment with a null activity still binds.
                    if (activity == null || !activity.isDestroyed) {
                        holder.packageInfo = info
                        val chargeView = holder.crownView
                        if (info.isCharge == 1) {
                            chargeView.visibility = View.VISIBLE
                        } else {
                            chargeView.visibility = View.GONE
                        }
                        holder.nameView.text = info.name
                        StringHelper.normalize(info.enImageName)
                        val previewView = holder.previewView
                        val request = GlideApp.with(previewView).load(info.preview)
                            .placeholder(R.drawable.mi_icon_placeholder).error(R.drawable.mi_icon_placeholder)
                        request.listener(ImageLoadCallback(holder, info, 1))
                        request.into(previewView)
                    }
                } else if (getItemViewType(position) == 3) {
                    holder as AdViewHolder
                    // This cast runs on rows that getItemViewType classed as IconPackSection, so
                    // those rows must also be IconPackageInfo.
                    val info = (items as List<*>)[position] as IconPackageInfo
                    val isHide = info.isHide
                    val adHelper = holder.adHelper
                    LogHelper.d("adShow",
                        "hide:" + isHide + ",gpWPFAdHelper.isAdShow():" + NetUtils.isAdEnabled("mi_icon_adapter", adHelper.placement as AdPlacement))
                    // isHide takes precedence over the ad settings. Otherwise the row is shown,
                    // and then hidden again if ads are disabled for this placement.
                    if (info.isHide) {
                        holder.setAdShown(info, false)
                    } else {
                        holder.setAdShown(info, true)
                        if (NetUtils.isAdEnabled("mi_icon_adapter", adHelper.placement as AdPlacement)) {
                            // Ad views are cached by adapter position. On a miss, an ad is
                            // requested for that position, and a NativeAdBinder built from the
                            // holder and row info is the callback.
                            val adView = adHelper.nativeAdCache.getAdView(position)
                            val adContainer = holder.themeAdContainer
                            // The container is emptied and padding applied before it is known
                            // whether an ad exists. Padding is switched off again once an ad view
                            // is added.
                            adContainer.removeAllViews()
                            holder.applyPadding(true)
                            if (adView != null) {
                                // 广告 View 被复用时先从原父布局移除
                                if (adView.parent != null) {
                                    val parent = adView.parent
                                    (parent as ViewGroup).removeView(adView)
                                }
                                holder.hideEmptyAdvertiser(adView)
                                adContainer.addView(adView)
                                holder.applyPadding(false)
                                // The close button is optional in the ad layout, so the listener
                                // is attached only when the view is found.
                                val closeView: View? = adView.findViewById<ImageView>(R.id.close)
                                closeView?.setOnClickListener(AdCloseListener(holder, info, 0))
                            } else {
                                adHelper.nativeAdCache.requestAd(position, NativeAdBinder(holder, info, 0))
                            }
                        } else {
                            holder.setAdShown(info, false)
                        }
                    }
                }
            }

            1 -> {
                holder as IconViewHolder
                val item = (items as List<*>)[position] as IconPackItem
                // Selection compares paths as text rather than object identity. state must already
                // hold an IconPackItem from selectItem before any row is bound.
                val isSelected = TextUtils.equals((state as IconPackItem).path, item.path)
                holder.icon = item
                val iconView = holder.iconView
                val requestManager = GlideApp.with(iconView)
                val url = item.path
                val version = item.lastModified
                // The cache signature combines path and lastModified, so a file rewritten at the
                // same path gets a new cache key instead of the old cached image.
                requestManager.load(url).signature(ObjectKey(url + version))
                    .placeholder(R.drawable.mi_icon_placeholder).error(R.drawable.mi_icon_placeholder).into(iconView)
                holder.itemView.isSelected = isSelected
                val detailView = holder.owner
                // The selected row also loads its image into the detail view's current-selection
                // preview, so both show the same icon after each redraw.
                if (isSelected) {
                    GlideApp.with(detailView.currentSelIconView).load(url).signature(ObjectKey(url + version))
                        .placeholder(R.drawable.mi_icon_placeholder).error(R.drawable.mi_icon_placeholder).into(detailView.currentSelIconView)
                }
                holder.deleteButton.visibility = if (detailView.canDelete) View.VISIBLE else View.GONE
            }


            6 -> {
                holder as TemplateViewHolder
                val templatesList = owner as HomeTemplatesListView
                val granularity = templatesList.cardWidth
                val padding = templatesList.cardMargin
                val templates = templatesList.templates[position] as Templates
                val seat = templatesList.selectedTemplates[position] as BaseWidgetRenderer
                // The template's frequency field is what gets compared against WidgetType values
                // below.
                val widgetType = templates.frequency
                val container = holder.container
                val previewImage = holder.preview
                // Image and PhotoFrame templates show a static picture; every other type renders a
                // live widget view instead.
                if (widgetType == WidgetType.Image) {
                    previewImage.visibility = View.VISIBLE
                    GlideApp.with(holder.itemView).load(templates.bgPath).into(previewImage)
                } else if (widgetType == WidgetType.PhotoFrame) {
                    previewImage.visibility = View.VISIBLE
                    GlideApp.with(holder.itemView).load(templates.previewPath).into(previewImage)
                } else {
                    previewImage.visibility = View.GONE
                    val widgetView = holder.rootView
                    // The widget view is inflated once per holder and kept in rootView. Later
                    // binds only rebind that view at 2x2 size through the template's renderer.
                    if (widgetView == null) {
                        container.addView(seat.inflateSmall(holder.itemView.context, container).also { holder.rootView = it })
                    } else {
                        seat.bindView(widgetView, WidgetSize.SIZE_2X2)
                    }
                }
                if (granularity == -1) {
                    val itemLayoutParams = holder.itemView.layoutParams
                    if (itemLayoutParams != null) {
                        itemLayoutParams.width = granularity
                    }
                }
                // The container takes its width from the list's cardWidth and equal margins on all
                // four sides from cardMargin.
                val layoutParams: ViewGroup.MarginLayoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.width = granularity
                layoutParams.setMargins(padding, padding, padding, padding)
                holder.boundTemplate = seat
                holder.item = templates
            }

            0 ->  {
                holder as BgColorViewHolder
                val colorItem = (items as List<*>)[position] as GradientColor
                // Selection uses equals, so an equal GradientColor counts as selected. A null
                // state leaves every row unchecked.
                val isSelectedColor = state as GradientColor? == colorItem
                val colorView = holder.colorPreview
                colorView.setColor(colorItem)
                colorView.setChecked(isSelectedColor)
            }

            else -> {
                holder as ImageItemHolder
                val pickView = owner as ImagePickView
                val item = pickView.items[position] as ImageItem
                val selectedItem = state as ImageItem?
                holder.item = item
                // Kind 0 shows the add button, 3 the jigsaw button and 1 the none entry. Any other
                // kind loads item.path and shows the delete mark.
                val kind = item.kind
                val selectedMark = holder.deleteIcon
                val imageView = holder.imageView
                if (kind == 0) {
                    imageView.setImageResource(R.drawable.mw_image_item_add_btn)
                    selectedMark.visibility = View.INVISIBLE
                } else if (kind == 3) {
                    imageView.setImageResource(R.drawable.mw_image_item_jigsaw_btn)
                    selectedMark.visibility = View.INVISIBLE
                } else if (kind == 1) {
                    imageView.setImageResource(R.drawable.mw_image_item_none_selector)
                    selectedMark.visibility = View.INVISIBLE
                } else {
                    GlideApp.with(imageView).load(item.path).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView)
                    selectedMark.visibility = View.VISIBLE
                }
                // Selection is by identity. Because state is null during multi-pick, no row is
                // highlighted then.
                holder.itemView.isSelected = selectedItem === item
            }
        }
    }


    /*
     * ImagePickView相关
     * */
    fun addItems(vararg imageItems : ImageItem?) {
        // Null entries are skipped, and the first non-null item becomes the selection:
        // addItems(null, a, b) appends a and b to the owner list and selects a.
        if (imageItems.isNotEmpty()) {
            var selectedItem : ImageItem? = null
            imageItems.forEach {
                it?.let {
                    (owner as ImagePickView).items.add(it)
                    if (selectedItem == null) {
                        selectedItem = it
                    }
                }
            }

            // If every argument was null, applySelection is not called.
            selectedItem?.let { applySelection(it) }
        }
    }


    // 根据选中的图片刷新列表和选中状态，并同步到小组件编辑页
    fun applySelection(imageItem : ImageItem?) {
        // Rebuilds items as the current selection. In multi-pick it takes every kind 2 image from
        // the owner list; otherwise it takes just the given item. An empty result falls back to
        // noneItem.
        val pickView = owner as ImagePickView
        var isNoneItem = imageItem === pickView.noneItem
        var selected = imageItem
        val list = items as MutableList<Any?>
        list.clear()

        // In multi-pick the argument only matters when it is noneItem, which leaves the selection
        // empty.
        if (pickView.multiPick) {
            if (!isNoneItem) {
                pickView.items.forEach {
                    if ((it as ImageItem).kind == 2) {
                        list.add(it)
                    }
                }
            }
        } else {
            list.add(imageItem)
        }
        // Example: multi-pick with no kind 2 images yields an empty list, so noneItem becomes the
        // selection and multi-pick is switched off below.
        if (list.isEmpty()) {
            list.add(pickView.noneItem)
            selected = pickView.noneItem
            isNoneItem = true
        }
        // 选中“无”时关闭多选
        if (isNoneItem) {
            pickView.multiPick = false
        }

        // state stays null in multi-pick, so onBindViewHolder highlights no single row; otherwise
        // it holds the chosen item.
        if (pickView.multiPick) {
            state = null
        } else {
            state = selected
        }

        // The list is redrawn before the editor sync, so it updates even when no pick listener is
        // set.
        notifyDataSetChanged()

        val pickListener = pickView.pickListener
        // The editor is synced only when a pick listener exists, and that listener must be a
        // WidgetEditPickListener for the cast to succeed.
        if (pickListener != null) {
            val selection = items as List<*>
            val activity = (pickListener as WidgetEditPickListener).activity
            // Choosing none writes -1 into the interval picker, the preset's widgetType and the
            // renderer's flip interval.
            if (isNoneItem) {
                val intervalPickView = activity.intervalPicker
                intervalPickView?.setIntervalMs(-1L)
                activity.preset.widgetType = -1
                activity.renderer.setFlipInterval2(-1)
            }
            // The activity's path and frame lists are cleared and refilled in selection order, so
            // index i of each belongs to the same image. The same list objects are then stored on
            // the preset and handed to the renderer.
            val imagePaths = activity.pickerList
            imagePaths.clear()
            val sourcePaths = activity.overlayList
            sourcePaths.clear()
            for (item in selection) {
                imagePaths.add((item as ImageItem).path)
                sourcePaths.add(item.photoFrame)
            }
            activity.preset.bgPaths = imagePaths
            activity.renderer.putImagePaths(imagePaths as List<String>)
            activity.preset.frames = sourcePaths
            activity.renderer.setFramePackages(sourcePaths as List<com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage>)
            // Both previews are rebound only after the renderer has the new paths and frames, at
            // 2x2 and 4x2 sizes.
            activity.renderer.bindView(activity.previewContent, WidgetSize.SIZE_2X2)
            activity.renderer.bindView(activity.previewBackground, WidgetSize.SIZE_4X2)
        }
    }


    /*
    * Icon Pack detail 相关 IconPackDetailView
    * */

    fun selectItem(iconPackItem: IconPackItem, preLoad : Boolean) {
        // Records the new icon, redraws every row so the old and new selections both update, and
        // then calls the owner's selectedListener, if one is set, passing preLoad through.
        state = iconPackItem
        notifyDataSetChanged()
        (owner as IconPackDetailView).selectedListener?.onIconSelected(iconPackItem, preLoad)
    }

}
