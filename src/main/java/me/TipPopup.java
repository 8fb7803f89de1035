package me;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small dark tip bubble with one line of text, shown next to the view it explains (the limited
 * theme tag). It wraps its content and closes on a tap outside.
 */
public final class TipPopup extends PopupWindow {
    public final TextView textView;

    public TipPopup(Context context) {
        super(context);
        textView = new TextView(context);
        // 8 dp in pixels, for example 24 px at density 3. The vertical padding is half of that.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that a tap outside can close the popup on older
        // releases.
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        setOutsideTouchable(true);
        // Focusable, so the popup takes the outside tap and the back key instead of the window
        // below.
        setFocusable(true);
    }
}
