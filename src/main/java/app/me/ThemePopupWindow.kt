/*
 * A wrap-content, focusable popup whose content is a single inflated TextView on a transparent
 * background. Both showAsDropDown overloads show it normally and then post a DismissPopupRunnable
 * for this popup, delayed by five seconds. The two overloads pass different ints to that runnable.
 */
package app.me

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.jaltatia.themeiconchanger.R

class ThemePopupWindow(context: Context?) : PopupWindow(context) {
    val textView: TextView

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. Each show posts a new delayed runnable, and earlier ones stay queued.
        Handler().postDelayed(DismissPopupRunnable(this, 1), 5000L)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        Handler().postDelayed(DismissPopupRunnable(this, 0), 5000L)
    }

    init {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setOutsideTouchable(true)
        setFocusable(true)
        // ColorDrawable(0) is fully transparent.
        setBackgroundDrawable(ColorDrawable(0))
        // The view is inflated with no parent, so the layout's root must be a TextView or the cast
        // throws.
        textView = LayoutInflater.from(context).inflate(
            R.layout.popwindow_mytheme,
            null as ViewGroup?,
            false
        ) as TextView
        setContentView(textView)
    }
}
