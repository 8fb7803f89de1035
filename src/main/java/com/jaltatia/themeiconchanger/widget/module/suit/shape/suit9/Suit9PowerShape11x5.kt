/*
 * Reuses the suit 8 battery module, including its layout, name and bitmap path, but swaps in suit
 * 9 icons and recolors the percentage text.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit9

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit8.Suit8PowerShape11x5

class Suit9PowerShape11x5 : Suit8PowerShape11x5(){

    override fun getPowerImg(battery: Int) = when {

        battery in 0..33 -> R.drawable.mw_icon_suit_9_power_1

        battery in 34..66 -> R.drawable.mw_icon_suit_9_power_2

        else -> R.drawable.mw_icon_suit_9_power_3
    }

    override fun initViews(view: View) {
        // Running the parent first means the text is already set before its color is changed.
        super.initViews(view)

        val textView = view.findViewById<TextView>(R.id.mw_power_text)

        if(textView != null){

            textView.setTextColor(Color.parseColor("#DE5226"))
        }
    }
}
