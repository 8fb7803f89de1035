/*
 * Renders a clock widget whose inner clock layout depends on the chosen style. That layout is
 * added into mw_clock_container for both RemoteViews and live views before the base class
 * continues. Each style maps to a dark and light layout pair, of which only the light one is used,
 * and the time text is formatted as 24-hour HH:mm.
 */
package com.jaltatia.themeiconchanger.widget.module.clock;

import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.BaseWidget;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.edit.color.GradientColor;

import java.util.HashMap;
import java.util.Map;

public class ClockWidget extends BaseWidget {
    /**
     * Maps each style to its (dark, light) layout pair; Clock_6 uses the same text-clock layout in
     * both slots.
     */
    private Map<WidgetLayout, Pair<Integer, Integer>> mClockStyleMap = new HashMap<>(5);

    public ClockWidget() {
        textFormatMap = new HashMap<>(1);
        textFormatMap.put(R.id.mw_time, "HH:mm");
        mClockStyleMap.put(WidgetLayout.Clock_1, Pair.create(R.layout.mw_clock_default_dark, R.layout.mw_clock_default_light));
        mClockStyleMap.put(WidgetLayout.Clock_2, Pair.create(R.layout.mw_clock_2_dark, R.layout.mw_clock_2_light));
        mClockStyleMap.put(WidgetLayout.Clock_3, Pair.create(R.layout.mw_clock_3_dark, R.layout.mw_clock_3_light));
        mClockStyleMap.put(WidgetLayout.Clock_4, Pair.create(R.layout.mw_clock_4_dark, R.layout.mw_clock_4_light));
        mClockStyleMap.put(WidgetLayout.Clock_5, Pair.create(R.layout.mw_clock_5_dark, R.layout.mw_clock_5_light));
        mClockStyleMap.put(WidgetLayout.Clock_6, Pair.create(R.layout.mw_textclock_default, R.layout.mw_textclock_default));
    }

    /**
     * Falls back to the default light layout when the current style has no entry in the map.
     */
    private int getClockLayoutId() {
        int clockLayoutId = R.layout.mw_clock_default_light;
        Pair<Integer, Integer> clockLayoutBoth = mClockStyleMap.get(style);
        if (clockLayoutBoth != null) {
            clockLayoutId = clockLayoutBoth.second;
        }
        return clockLayoutId;
    }

    @Override
    public void applyAddView(RemoteViews root) {
        int clockLayout = getClockLayoutId();
        setAddView(R.id.mw_clock_container, clockLayout);
        super.applyAddView(root);
    }

    public void setHandleColor() {
        // Records white as the text color for mw_time specifically.
        setTextColor(R.id.mw_time, GradientColor.WHITE);
    }

    @Override
    public void applyAddView(View... roots) {
        // Registers the same layout as the RemoteViews overload, so the live view shows the same
        // clock layout as the home-screen widget.
        int clockLayout = getClockLayoutId();
        setAddView(R.id.mw_clock_container, clockLayout);
        super.applyAddView(roots);
    }
}
