/*
 * Reuses the suit 8 step module with its layout, size and step count. It then restyles it with a
 * suit 9 background and a fixed color on both the label and the number.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit9

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit8.Suit8StepsShape21x12

class Suit9StepsShape21x12 : Suit8StepsShape21x12() {
    override fun initViews(view: View) {
        // Calling the parent first fills in the step count text, which this method then only
        // recolors.
        super.initViews(view)

        val bgView = view.findViewById<ImageView>(R.id.mw_steps_bg)

        if(bgView != null){

            bgView.setImageResource(R.drawable.mw_bg_suit_9_step)
        }

        val stepsText = view.findViewById<TextView>(R.id.mw_step_count_label)

        if(stepsText != null){

            stepsText.setTextColor(Color.parseColor("#DE5226"))
        }

        val stepsNumber = view.findViewById<TextView>(R.id.mw_step_count)

        if(stepsNumber != null){

            stepsNumber.setTextColor(Color.parseColor("#DE5226"))
        }
    }
}
