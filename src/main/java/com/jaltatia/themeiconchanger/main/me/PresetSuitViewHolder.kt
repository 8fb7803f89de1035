package com.jaltatia.themeiconchanger.main.me

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.DeviceUtil
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset
import com.jaltatia.themeiconchanger.widget.module.suit.SuitWidget

/**
 * One suit preset in the grid: the wallpaper preview, the container the suit's widgets are drawn
 * into, and the marker shown in select mode.
 */
class PresetSuitViewHolder(private val adapter: PresetWidgetSuitAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * The !! makes a layout without suit_bg, suit_container or select_flag fail here, when the
     * holder is built, rather than later in bind.
     */
    val previewImage: ImageView = itemView.findViewById<ImageView>(R.id.suit_bg)!!
    val container: ViewGroup = itemView.findViewById<ViewGroup>(R.id.suit_container)!!
    private val selectFlag: ImageView = itemView.findViewById<ImageView>(R.id.select_flag)!!

    /**
     * Width of one of the two grid columns: the shorter screen side less 28dp of margins, halved,
     * so it does not change with orientation.
     */
    val screenWidth: Lazy<Int> = lazy {
        val context = itemView.context
        val size = DeviceUtil.getScreenSizePoint(context)
        // Example: on a 1080x2340 screen at 3x density, 28dp is 84px, so each column is (1080 -
        // 84) / 2 = 498px.
        val side = if (size.x > size.y) size.y else size.x
        (side - DeviceUtil.dp2px(context, 28f)) / 2
    }

    /**
     * Shows the select marker only in select mode, checked when the pair is selected; outside it
     * the marker is hidden and unchecked so a recycled row keeps no old state.
     */
    fun bind(pair: Pair<WidgetPreset, SuitWidget?>?) {
        if (adapter.selectEnable) {
            // A null pair is never shown as selected, even in select mode.
            selectFlag.isSelected = pair != null && adapter.selectList.contains(pair)
            selectFlag.visibility = View.VISIBLE
        } else {
            selectFlag.isSelected = false
            selectFlag.visibility = View.GONE
        }
    }
}
