package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;

import app.collage.picker.OnFlipListener;

/**
 * Title bar of the image picker: a back button at the start and a centred title. A tap on the
 * back button is handed to the listener set with setOnBackClickListener.
 */
public class TopBarLayout extends FrameLayout {
    private final ImageView backView;
    private final TextView titleView;

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A square 48dp button. At density 3 it is 144px, with 36px padding on each side, which
        // leaves 72px for the icon.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int padding = size / 4;

        backView = new ImageView(context);
        backView.setImageResource(R.drawable.abc_ic_ab_back_material);
        backView.setPadding(padding, padding, padding, padding);
        addView(backView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xFF333333);
        // One line keeps the bar at a fixed height whatever the title.
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The margins match the button width on both sides. The title stays centred on the bar and
        // does not run under the back button.
        titleParams.leftMargin = size;
        titleParams.rightMargin = size;
        addView(titleView, titleParams);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** listener.onFlip() runs when the back button is tapped; null removes it. */
    public void setOnBackClickListener(OnFlipListener listener) {
        backView.setOnClickListener(listener == null ? null : view -> listener.onFlip());
    }
}
