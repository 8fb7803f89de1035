/*
 * Binds widget suit presets, each paired with an optional SuitWidget, into rows that show a
 * rounded wallpaper preview with the widget views drawn over it. A tap either opens the preset
 * through the constructor callback or, in select mode, toggles the row in selectList. A long press
 * turns on select mode with that row already chosen. Changes to select mode and to the selection
 * size are reported through the optional OnDeleteActionListener.
 */
package com.jaltatia.themeiconchanger.main.me

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jaltatia.themeiconchanger.GlideApp
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.DeviceUtil
import com.jaltatia.themeiconchanger.widget.BaseWidget
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset
import com.jaltatia.themeiconchanger.widget.module.suit.SuitWidget

class PresetWidgetSuitAdapter(private val onItemClickListener: (position: Int, presetItem: WidgetPreset) -> Unit
                              , private val mListener: OnDeleteActionListener? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The setter acts only on a real change: it rebinds every row so the rows can redraw in the
     * new mode, then tells the listener the new mode.
     */
    var selectEnable = false
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
                mListener?.onDeleteEnable(value)
            }
        }
    private val dataList = mutableListOf<Pair<WidgetPreset, SuitWidget?>>()
    /**
     * Holds the pairs chosen in select mode. Membership is tested with Pair equality, so it
     * depends on how WidgetPreset and SuitWidget compare.
     */
    internal val selectList = mutableListOf<Pair<WidgetPreset, SuitWidget?>>()
    private fun notifySelectCount(add: Boolean) {

        // Reports the selection size against the total row count, for example 2 of 5.
        mListener?.onSelectCountChange(selectList.size, itemCount)
    }
    fun clearSelect(){
        selectList.clear()
        notifySelectCount(false)
    }
    /**
     * A null list is treated as empty. If select mode is on and the new list is empty, select mode
     * is turned off, which also notifies the listener.
     */
    fun updateData( newList: List<Pair<WidgetPreset, SuitWidget?>>?) {
        dataList.clear()
        newList?.apply {
            dataList.addAll(this)
        }
        notifyDataSetChanged()
        // 清除可选状态为false
        if (selectEnable&&dataList.isEmpty()) {
            selectEnable = false
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Returns selectList itself rather than a copy, so later selection changes show through.
     */
    fun getSelectList(): List<Pair<WidgetPreset, BaseWidget?>> {
        return selectList
    }

    fun getSelectState(): Boolean {
        return selectEnable
    }
    companion object {
        @JvmStatic
        fun handleItemLongClick(holder: RecyclerView.ViewHolder, adapter: PresetWidgetSuitAdapter, view: View): Boolean {
            return handleItemLongClickImpl(holder, adapter, view)
        }

        @JvmStatic
        fun handleItemClick(holder: RecyclerView.ViewHolder, adapter: PresetWidgetSuitAdapter, view: ViewGroup, view2: View) {
            handleItemClickImpl(holder, adapter, view, view2)
        }

        @JvmStatic
        private fun handleItemClickImpl(vh: RecyclerView.ViewHolder, adapter: PresetWidgetSuitAdapter, parent: ViewGroup, view: View) {
            val clickPosition = (vh as PresetSuitViewHolder).adapterPosition
            // adapterPosition is -1 while the holder has no bound position, and such clicks are
            // ignored.
            if (clickPosition < 0) return
            val pair = adapter.dataList[clickPosition]
            if (adapter.selectEnable) {
                // 更新选择数据
                var add = false
                if (adapter.selectList.contains(pair)) {
                    adapter.selectList.remove(pair)
                } else {
                    adapter.selectList.add(pair)
                    add = true
                }
                // If rebinding throws, the error is printed and the count callback is skipped for
                // this tap.
                try {
                    if (vh is PresetsListFragment.PresetAdapter.PresetVH) {
                        vh.bind(pair)
                    } else {
                        // 更新view
                        adapter.notifyItemChanged(clickPosition)
                    }
                    adapter.notifySelectCount(add)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                adapter.onItemClicked(parent,pair,clickPosition)
            }
        }

        @JvmStatic
        private fun handleItemLongClickImpl(vh: RecyclerView.ViewHolder, adapter: PresetWidgetSuitAdapter, view: View): Boolean {
            val clickPosition = (vh as PresetSuitViewHolder).adapterPosition
            if (clickPosition < 0) return false
            val pair = adapter.dataList[clickPosition]
            if (pair == null || pair.first == null) return false

            // 进入多选模式，默认选中当前项
            if (!adapter.selectEnable) {
                // Any earlier selection is dropped and the pressed row is added before
                // selectEnable changes. The full rebind that the setter triggers then already
                // shows the row as selected. A long press made while already in select mode is not
                // consumed.
                adapter.selectList.clear()
                adapter.selectList.add(pair)
                adapter.selectEnable = true
                return true
            }
            return false
        }
    }

    /**
     * Passes the position and preset to the constructor callback. A missing preset is ignored.
     */
    private fun onItemClicked(parent: ViewGroup, pair: Pair<WidgetPreset, BaseWidget?>?, clickPosition: Int) {
        val widgetPreset = pair?.first
        if(widgetPreset==null){
            return
        }
        onItemClickListener(clickPosition,widgetPreset)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.mw_preset_suit_item_layout, parent, false)
        return PresetSuitViewHolder(this, inflate).apply {
            // The listeners are set once per holder. The position is read from the holder at click
            // time, so a recycled holder needs no rewiring.
            inflate.setOnClickListener {
                PresetWidgetSuitAdapter.handleItemClick(this, this@PresetWidgetSuitAdapter, parent, it)
            }
            inflate.setOnLongClickListener {
                PresetWidgetSuitAdapter.handleItemLongClick(this, this@PresetWidgetSuitAdapter, it)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as PresetSuitViewHolder
            val pair = dataList[position]
            if (pair == null) return
            val widgetPreset = pair.first
            val screenWidth =  vh.screenWidth
            val widgetSuitData = widgetPreset.contentExtra?.widgetSuitData
            if(widgetSuitData!=null){
               val mRequestOptions = RequestOptions()
               mRequestOptions.transform(RoundedCorners(DeviceUtil.dp2px(vh.previewImage.context, suit_item_radius.toFloat())))
               // The height is derived from the width, multiplying before dividing to keep integer
               // precision: a width of 1080 gives 2338, and a width of 720 gives 1558.
               val dstHeight = screenWidth.value.toInt() * 2338 / 1080
               vh.previewImage.apply {
                   GlideApp.with(this).load(widgetSuitData.wallpagerPreUrl)
                        .override(screenWidth.value.toInt(),dstHeight)
                        .apply(mRequestOptions)
                        .into(this)
               }
           }
           // Holders are recycled, so views left by the previous row's widget are removed before
           // the new widget is laid out.
           vh.container.removeAllViews()
           var widget = pair?.second
           // The widget first builds its elements from the preset's widget list, then lays them
           // into the container at the preview width.
           widget?.initElementMap(vh.container.context,widgetPreset.contentExtra?.widgetSuitData?.widgetList)
           widget?.applyView(vh.container.context,vh.container,false,false,screenWidth.value.toInt())
           vh.bind(pair)
    }
}
