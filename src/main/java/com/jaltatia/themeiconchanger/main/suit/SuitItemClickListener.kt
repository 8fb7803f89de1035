package com.jaltatia.themeiconchanger.main.suit

import android.content.Intent
import com.jaltatia.themeiconchanger.report.SuitWidgetReport
import com.jaltatia.themeiconchanger.suit.WidgetSuitDetailActivity
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData

/**
 * A tapped suit in the suit tab is reported and opens its detail screen; -1 is sent as the preset
 * id because a suit from the tab comes from no saved preset.
 */
class SuitItemClickListener(private val fragment: WidgetSuitFragment) : (Int, WidgetSuitData) -> Unit {
    override fun invoke(position: Int, suit: WidgetSuitData) {
        SuitWidgetReport.reportClickTabSuit(suit.getName())
        // requireContext throws if the fragment is no longer attached when the tap arrives.
        val intent = Intent(fragment.requireContext(), WidgetSuitDetailActivity::class.java)
        // WidgetSuitData goes into the intent whole, so it has to stay Parcelable or Serializable.
        intent.putExtra("extra_widget_suit", suit)
        // The L matters: an Int extra would not be found by getLongExtra under the same key.
        intent.putExtra("extra_preset_id", -1L)
        fragment.startActivity(intent)
    }
}
