/*
 * Lookup table of text sizes per widget layout, with three values per layout chosen by WidgetSize
 * ordinal.
 */
package app.widget.util;

import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetSize;

import java.util.HashMap;

public abstract class TextScaleTable {

    /**
     * Ten layouts are registered; any other layout falls back to the default in getTextScale.
     */
    public static final HashMap<WidgetLayout, SyncState> scales = new HashMap<>(10);

    static {
        scales.put(WidgetLayout.Calendar_Time_Default, new SyncState(48.970f, 112.7f, 112.71f));
        scales.put(WidgetLayout.Calendar_Time_Center, new SyncState(44.52f, 79.83f, 93.92f));
        scales.put(WidgetLayout.Calendar_Time_Left, new SyncState(53.42f, 84.53f, 112.71f));
        scales.put(WidgetLayout.Calendar_Time_WeekTopTimeLeft, new SyncState(53.42f, 112.710f, 112.71f));
        scales.put(WidgetLayout.Calendar_Time_LeftBottom, new SyncState(26.71f, 37.570f, 46.960f));

        scales.put(WidgetLayout.Timer_Time_TopLeft, new SyncState(38.97f, 70.44f, 93.92f));
        scales.put(WidgetLayout.Timer_Time_Center, new SyncState(57.87f, 66.67f, 126.79f));
        scales.put(WidgetLayout.Timer_Time_Left, new SyncState(44.520f, 65.740f, 103.31f));
        scales.put(WidgetLayout.Timer_Time_MineCenter, new SyncState(26.71f, 40.26f, 61.99f));

        scales.put(WidgetLayout.Timer_Hour_Center, new SyncState(44.520f, 66.670f, 108.01f));
    }

    public static float getTextScale(WidgetLayout layoutType, WidgetSize widgetType) {
        if (layoutType == null) {
            // Both a null layout and an unregistered layout return 50.
            return 50f;
        }

        if (!scales.containsKey(layoutType)) {
            return 50f;
        }

        SyncState item = scales.get(layoutType);
        // Ordinal 1 picks medium and 2 picks large; every other ordinal, 0 included, picks small.
        // A null widgetType throws here once the layout has been found.
        int schemeType = widgetType.ordinal();

        if (schemeType == 1) {
            return item.medium;
        } else if (schemeType == 2) {
            return item.large;
        } else {
            return item.small;
        }
    }
}
