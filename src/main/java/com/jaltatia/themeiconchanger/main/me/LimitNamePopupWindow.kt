/*
 * Shows a text-only popup built from popwindow_mytheme that closes itself 5 seconds after each
 * showAsDropDown. A caller sets the text, can call measure() to learn the content size before
 * showing, and then anchors the popup under a view.
 */
package com.jaltatia.themeiconchanger.main.me

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.jaltatia.themeiconchanger.R

class LimitNamePopupWindow(context: Context?) : PopupWindow(context) {

    private var textView: TextView

    init {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT

        // sets window touchable
        isOutsideTouchable = true

        // set focusable true
        isFocusable = true
        // Pre-Marshmallow PopupWindow dismisses on outside touches only when a background drawable
        // is set, so a transparent one is used.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val inflater = LayoutInflater.from(context)
        val popView = inflater.inflate(R.layout.popwindow_mytheme, null, false)
        // The layout root must itself be a TextView, or this cast throws ClassCastException.
        val textView = popView as TextView
        // 设置主窗口的布局
        contentView = textView
        this.textView = textView
    }

    /**
     * Turns a layout constant into a spec: WRAP_CONTENT gives UNSPECIFIED, where the size is
     * ignored, while a pixel value such as 300 gives EXACTLY 300.
     */
    private fun makeDropDownMeasureSpec(measureSpec: Int): Int {
        val mode: Int
        mode = if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            View.MeasureSpec.UNSPECIFIED
        } else {
            View.MeasureSpec.EXACTLY
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode)
    }

    /**
     * Call before showing so that contentView.measuredWidth and measuredHeight can be used to work
     * out offsets.
     */
    fun measure() {
        val popContentView = getContentView()
        popContentView.measure(
                makeDropDownMeasureSpec(width),
                makeDropDownMeasureSpec(height))
    }

    fun setText(text: String) {
        textView.setText(text)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        Handler().postDelayed({ dismiss() }, 5000);
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // The gravity overload gets the same 5000 ms auto-dismiss as the one above.
        Handler().postDelayed({ dismiss() }, 5000);
    }
}
